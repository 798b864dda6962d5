// Stand-in for com.google.android.play.core.tasks.Task (Play Core tasks); always already complete.
package com.google.android.play.core.tasks;

public class Task<T> {
	private final boolean successful;
	private final T result;

	public Task(boolean successful, T result) {
		this.successful = successful;
		this.result = result;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public T getResult() {
		return result;
	}

	/**
	 * Inline here; Play Core calls listeners on the main thread.
	 */
	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
		if (successful)
			listener.onSuccess(result);
		return this;
	}
}

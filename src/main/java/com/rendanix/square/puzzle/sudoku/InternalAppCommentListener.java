package com.rendanix.square.puzzle.sudoku;

import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Runs when the in-app review flow has finished. Like the return from the store page
 * (AndroidLauncher.onActivityResult), it closes the rate dialog on the game thread.
 */
public class InternalAppCommentListener implements OnSuccessListener<Void> {
	private AndroidLauncher launcher;

	public InternalAppCommentListener(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onSuccess(Void result) {
		System.out.println("......123 Internal App comment finished.");
		launcher.postRunnable(new Runnable() {
			@Override
			public void run() {
				MainGame.adOverlay.stopLoader();
			}
		});
	}
}

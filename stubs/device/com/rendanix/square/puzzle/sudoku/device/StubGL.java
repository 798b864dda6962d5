package com.rendanix.square.puzzle.sudoku.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL20 and GL10 that draws nothing: shaders compile and link, objects get ids 1, 2, 3..., the
 * framebuffer is complete, and every other call returns 0, false, "" or null.
 */
public final class StubGL {
	private StubGL() {
	}

	public static Object create() {
		int[] nextId = { 1 };
		return Proxy.newProxyInstance(StubGL.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class }, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> type = method.getReturnType();
			switch (name) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			case "toString":
				return "StubGL";
			case "glGetShaderiv":
			case "glGetProgramiv":
				// No active uniforms or attributes, so the shader program asks for none of them.
				int pname = (Integer) args[1];
				put((IntBuffer) args[2], 0, pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
				return null;
			case "glGetIntegerv":
				put((IntBuffer) args[1], 0, (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
				return null;
			case "glCheckFramebufferStatus":
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			case "glGetString":
				return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 stub" : "";
			}
			if (name.equals("glCreateShader") || name.equals("glCreateProgram") || (name.startsWith("glGen") && type == int.class))
				return nextId[0]++;
			if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
				for (int i = 0; i < (Integer) args[0]; i++)
					put((IntBuffer) args[1], i, nextId[0]++);
				return null;
			}
			if (type == boolean.class)
				return false;
			if (type == int.class)
				return 0;
			if (type == float.class)
				return 0f;
			if (type == String.class)
				return "";
			return null;
		});
	}

	private static void put(IntBuffer buffer, int index, int value) {
		buffer.put(buffer.position() + index, value);
	}
}

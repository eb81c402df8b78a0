// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A call of a public method of target by its signature, e.g. "of_score_adding_one( float , int )"
 * (spaces anywhere; parameter types float and int), with the given arguments.
 */
public class TargetSelector {

	private final Object target;
	private final Method method;
	private final Object[] args;

	public TargetSelector(Object target, String signature, Object[] args) {
		String s = signature.replaceAll("\\s", "");
		int open = s.indexOf('(');
		String params = s.substring(open + 1, s.length() - 1);
		String[] names = params.isEmpty() ? new String[0] : params.split(",");
		Class<?>[] types = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++)
			types[i] = names[i].equals("int") ? int.class : names[i].equals("float") ? float.class : null;
		try {
			method = target.getClass().getMethod(s.substring(0, open), types);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + signature + " in " + target.getClass(), e);
		}
		this.target = target;
		this.args = args;
	}

	public void invoke() {
		try {
			method.invoke(target, args);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}
}

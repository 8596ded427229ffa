/*
 * Wraps Java reflection lookups and calls by class and member name. getMethod, invokeMethod and
 * invokeMethodByName throw on failure, while getStaticField, findMethod and invokeMethodSafely
 * print the stack trace and return null.
 */
package app.image;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
	// Get the static field of the specified class name and field name
	public static Object getStaticField(String className, String fieldName) {
		// getField finds only public fields, inherited ones included. A null result means either a
		// failure or a field whose value is null.
		Object obj = null;

		try {
			Class<?> clazz = Class.forName(className);
			Field field = clazz.getField(fieldName);
			obj = field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	// If the method does not exist, throw an exception, if the type mismatch,
	// also throw an exception
	public static Method getMethod(String className, String methodName,
			Class[] params) throws ClassNotFoundException,
			NoSuchMethodException {
		Class<?> clazz = Class.forName(className);

		// params must match the declared parameter types exactly; for an int parameter that is
		// int.class, not Integer.class.
		return clazz.getMethod(methodName, params);
	}

	public static Method findMethod(String className, String methodName,
			Class[] params) {
		Method method = null;

		try {
			method = getMethod(className, methodName, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return method;
	}

	public static Object invokeMethod(Object object, Method method,
			Object[] values) throws InvocationTargetException,
			IllegalAccessException {
		return method.invoke(object, values);
	}

	public static Object invokeMethodByName(Object object, String methodName,
			Class[] params, Object[] values) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Class<?> clazz = object.getClass();

		// Lookup uses the object's runtime class and public methods only, and a null object throws
		// NullPointerException at getClass.
		Method method = clazz.getMethod(methodName, params);

		return method.invoke(object, values);
	}

	public static Object invokeMethodSafely(Object object, String methodName,
			Class[] params, Object[] values) {
		// null is returned on failure and also for void or null-returning methods.
		Object obj = null;

		try {
			obj = invokeMethodByName(object, methodName, params, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

}

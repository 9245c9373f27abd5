/*
 * Base fragment that, on each state save, removes the "android:support:fragments" entry from the
 * bundle and reflectively calls noteStateNotSaved on the host activity's mFragments object.
 * forceNoteStateNotSaved finds that object and method with findField and findMethod. It caches
 * both in fields so later saves skip the search, and it swallows any reflection failure.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseFragment extends Fragment {
	//外层Activity的名称
	private String[] activityClassNames = {"Activity", "FragmentActivity"};
	private Object fragmentManagerHost;
	private Method noteStateNotSavedMethod;
	
	/**
	 * Checks only fields declared on objectClass itself; a missing name throws
	 * NoSuchFieldException, which the caller must catch.
	 */
	private Field findField(Class<?> objectClass, String fieldName) throws NoSuchFieldException {
		if (objectClass == null) {
			throw new NoSuchFieldException();
		}
		
		Field field = null;
		try {
			field = objectClass.getDeclaredField(fieldName);
			field.setAccessible(true);
		} finally {
			objectClass.getSuperclass();
		}
		
		return field;
	}
	
	/**
	 * Climbs from the runtime class toward Object and returns the first declared match, or null if
	 * there is none.
	 */
	private Method findMethod(Object instance, String methodName, Class<?>... parameterTypes) {
		Class<?> clazz = instance.getClass();
		
		while (clazz != Object.class) {
			try {
				Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
				return method;
			} catch (Exception e) {
				clazz = clazz.getSuperclass();
				continue;
			}
		}
		
		return null;
	}
	
	/**
	 * Calls noteStateNotSaved() on the "mFragments" object via reflection; any failure is ignored.
	 */
	private void forceNoteStateNotSaved() {
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				if (noteStateNotSavedMethod != null && fragmentManagerHost != null) {
					noteStateNotSavedMethod.invoke(fragmentManagerHost);
				} else {
					Object host = getActivity();
					Class<?> superClass = host.getClass();
					// The search starts at the activity's parent class. A null activity, or a walk
					// past Object with no matching name, throws here, and the catch below absorbs
					// it.
					do {
						superClass = superClass.getSuperclass();
					} while(!activityClassNames[0].equals(superClass.getSimpleName()) && !activityClassNames[1].equals(superClass.getSimpleName()));
					
					Field fragmentMgrField = findField(superClass, "mFragments");
					if (fragmentMgrField != null) {
						fragmentManagerHost = fragmentMgrField.get(host);
						noteStateNotSavedMethod = findMethod(fragmentManagerHost, "noteStateNotSaved");
						if (noteStateNotSavedMethod != null) {
							noteStateNotSavedMethod.invoke(fragmentManagerHost);
						}
					}
				}
			} catch(Exception e) {
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null){
			outState.remove("android:support:fragments");  
		}
		
		forceNoteStateNotSaved();
	}
}

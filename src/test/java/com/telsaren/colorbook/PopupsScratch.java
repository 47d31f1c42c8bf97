package com.telsaren.colorbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupsScratch {
    @Test
    public void vm() throws Exception {
        System.out.println("VMNAME " + System.getProperty("java.vm.name"));
        Class<?> p = Class.forName("retrofit2.Platform");
        java.lang.reflect.Method m = p.getDeclaredMethod("get"); m.setAccessible(true);
        System.out.println("PLATFORM " + m.invoke(null).getClass());
    }
}

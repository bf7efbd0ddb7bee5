/*
 * Robolectric shadow that intercepts DrawableInflater's constructor. It swaps a system class
 * loader argument for the loader that loaded this class, then runs the real constructor with the
 * possibly replaced loader.
 */
package com.melvotix.app;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host-side fix: appcompat 23's TintResources hands DrawableInflater the JVM's system class
 * loader, which can't see the sandbox's drawables; this gives it the sandbox's own.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {
    @RealObject
    private DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        // The loader is compared by identity; any other loader passes through unchanged.
        if (classLoader == ClassLoader.getSystemClassLoader()) {
            classLoader = ShadowDrawableInflater.class.getClassLoader();
        }
        // A shadowed __constructor__ replaces the real constructor body, so without this call the
        // real object would never be initialised.
        Shadow.invokeConstructor(DrawableInflater.class, real,
                ClassParameter.from(Resources.class, res), ClassParameter.from(ClassLoader.class, classLoader));
    }
}

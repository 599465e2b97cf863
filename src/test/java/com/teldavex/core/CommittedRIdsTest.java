/*
 * Checks that the ids in the committed R classes match the ids linked at run time. Each R class
 * goes through check, which looks up every int field of its nested classes by name and type in the
 * app package and compares the two values. Fields with no linked resource are skipped, and the
 * total count guards the result.
 */
package com.teldavex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every resource that res defines sits at the id that the committed R classes give it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommittedRIdsTest {

    @Test
    public void linkedIdsEqualCommittedIds() throws Exception {
        int checked = 0;
        for (Class<?> r : new Class<?>[]{com.teldavex.core.R.class, com.teldavex.smxzs.R.class,
                com.quatemex.ar.R.class}) {
            checked += check(r);
        }
        // Without this floor the test would pass without comparing anything if every lookup
        // returned 0.
        assertTrue("too few resources linked: " + checked, checked > 10);
    }

    private static int check(Class<?> r) throws IllegalAccessException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : r.getDeclaredClasses()) {
            // styleable holds attribute index ints and arrays rather than resource ids, so
            // comparing them would be meaningless.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != int.class) {
                    continue;
                }
                String name = field.getName();
                // All three R classes are looked up in the one app package, com.teldavex.smxzs.
                int linked = resources.getIdentifier(name, type.getSimpleName(), "com.teldavex.smxzs");
                if (linked == 0 && type.getSimpleName().equals("style")) {
                    // Style fields use underscores where the resource names have dots, so a field
                    // named Theme_App is looked up again as Theme.App.
                    linked = resources.getIdentifier(name.replace('_', '.'), "style", "com.teldavex.smxzs");
                }
                if (linked != 0) {
                    assertEquals(r.getName() + "." + type.getSimpleName() + "." + name, field.getInt(null), linked);
                    checked++;
                }
            }
        }
        return checked;
    }
}

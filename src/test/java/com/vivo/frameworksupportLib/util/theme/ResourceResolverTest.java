/*
 * Checks how ResourceResolver picks a ThemeResources class from RomVersion and keeps that choice.
 * forgetTheme clears ResourceResolver's static instance by reflection and sets the ROM version to
 * -1 before and after each case. themeFor repeats that reset so one test can resolve several
 * versions in turn.
 */
package com.vivo.frameworksupportLib.util.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.vivo.frameworksupportLib.util.RomVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ResourceResolverTest {

    private Context context;

    /** The theme and ROM version are kept per process; each case starts from none. */
    @Before
    @After
    public void forgetTheme() throws Exception {
        // Clearing the cached instance forces the next resolve to pick a theme again.
        java.lang.reflect.Field instance = ResourceResolver.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // -1 makes RomVersion read the system properties, which the last case relies on.
        RomVersion.setRomVersion(-1);
        context = RuntimeEnvironment.getApplication();
    }

    private Class<?> themeFor(float romVersion) throws Exception {
        forgetTheme();
        RomVersion.setRomVersion(romVersion);
        return ResourceResolver.resolve(context).getClass();
    }

    @Test
    public void themeFollowsTheRomVersionSet() throws Exception {
        // The boundaries are 3.0 and above for ThemeRom30, 2.51 for ThemeRom251, and 2.5 or -1 for
        // ThemeRom25.
        assertEquals(ThemeRom30.class, themeFor(3.0f));
        assertEquals(ThemeRom30.class, themeFor(4.5f));
        assertEquals(ThemeRom251.class, themeFor(2.51f));
        assertEquals(ThemeRom25.class, themeFor(2.5f));
        assertEquals(ThemeRom25.class, themeFor(-1));
    }

    @Test
    public void themeIsPickedOncePerProcess() {
        RomVersion.setRomVersion(3.0f);
        ThemeResources first = ResourceResolver.resolve(context);
        // The version changes after the first resolve, but the cached theme is returned anyway.
        RomVersion.setRomVersion(2.5f);
        assertSame(first, ResourceResolver.resolve(context));
    }

    @Test
    public void romVersionIsReadFromTheSystemProperties() throws Exception {
        ShadowSystemProperties.override("ro.vivo.os.version", "2.5");
        ShadowSystemProperties.override("ro.vivo.os.build.display.id", "PD1610_A_2.5.1");
        // The version property says 2.5, but the display id ending in 2.5.1 selects ThemeRom251.
        assertEquals(ThemeRom251.class, themeFor(-1));

        ShadowSystemProperties.override("ro.vivo.os.version", "3.1");
        // With the version left at -1, the property is read again and gives 3.1.
        assertEquals(3.1f, RomVersion.getRomVersion(), 0f);
        assertEquals(ThemeRom30.class, themeFor(-1));

        ShadowSystemProperties.override("ro.vivo.os.version", "not-a-number");
        // An unparsable version falls back to ThemeRom25.
        assertEquals(ThemeRom25.class, themeFor(-1));
    }
}

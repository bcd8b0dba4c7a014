package com.allatix.keepdocs.imagetopdfconverter;

import com.allatix.keepdocs.imagetopdfconverter.ui.activities.MainActivity;
import com.allatix.keepdocs.imagetopdfconverter.ui.activities.WitSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertNotNull(Robolectric.buildActivity(WitSplashActivity.class).setup().get());
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get());
    }
}

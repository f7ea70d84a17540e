/*
 * Checks under Robolectric that generated R ids resolve to the app's real resources: each drawable
 * id maps back to its entry name and loads, and the XML id opens the network security config.
 */
package com.torretra.kartracing.resources;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    @Test
    public void idsResolveToTheAppResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("icon", res.getResourceEntryName(R.drawable.icon));
        assertEquals("icon_large", res.getResourceEntryName(R.drawable.icon_large));
        assertNotNull(res.getDrawable(R.drawable.icon, null));
        assertNotNull(res.getDrawable(R.drawable.icon_large, null));
        // The first next() is expected to report START_DOCUMENT, so the root tag name is read only
        // after the second call.
        XmlResourceParser xml = res.getXml(R.xml.network_security_config);
        assertEquals(XmlResourceParser.START_DOCUMENT, xml.next());
        assertEquals(XmlResourceParser.START_TAG, xml.next());
        assertEquals("network-security-config", xml.getName());
    }
}

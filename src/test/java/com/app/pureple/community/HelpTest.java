/*
 * Opens the help dialog from the Community tab's info icon. The test checks that the page text
 * equals the community string resource and that the more control starts a VIEW intent for the help
 * site.
 */
package com.app.pureple.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.pureple.R;
import com.app.pureple.ui.main.MainActivity;

import org.junit.Test;

/** Job 8: the help dialog, as in the other tabs. */
public class HelpTest extends CommunityTestCase {

    @Test
    public void explainsThePageAndOpensTheHelpSite() {
        MainActivity main = openCommunity();
        click(main.findViewById(R.id.iv_info));
        tap(R.id.tv_use_page);
        assertEquals(main.getString(R.string.community), text(dialog().getWindow().getDecorView(), R.id.tv_content));

        // Robolectric only records the started intent without resolving it, so the test reads it
        // back.
        tap(R.id.tv_more);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://help.company.example/help-and-tips/", intent.getDataString());
    }
}

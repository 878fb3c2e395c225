/*
 * Opens FAQActivity once for each of four document titles passed as the "from" extra, and checks
 * the heading, the PDF name with its page count in the window title, and whether the submit button
 * shows. It then taps submit on the FAQ document and expects HomeScreenActivity to start with
 * "faq" as its from extra while FAQActivity finishes.
 */
package com.app.submitmyappidea;

import android.content.Intent;
import android.view.View;

import com.app.submitmyappidea.activity.FAQActivity;
import com.app.submitmyappidea.activity.HomeScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentsTest extends ServerBackedTest {

    @Test
    public void eachDocumentOpensWithItsPageCountAndSubmitReturnsToTheForm() throws Exception {
        // Each pair is the title passed to the screen and the PDF file it is expected to show.
        String[][] documents = {{"How The Fund Works?", "how_work_full.pdf"}, {"How Much Money Will I Make?", "howmoney_full.pdf"},
                {"FAQ", "faq_full.pdf"}, {"Terms Of Use", "terms_of_use.pdf"}};
        for (String[] pair : documents) {
            String document = pair[0];
            Intent intent = new Intent(app, FAQActivity.class).putExtra("from", document);
            FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();
            assertEquals(document, text(faq, R.id.name));
            // Each listed PDF is expected to have one page, so the title reads the file name
            // followed by " 1 / 1".
            assertEquals(pair[1] + " 1 / 1", faq.getTitle().toString());
            // Only the Terms Of Use document hides the submit button.
            int submit = document.equals("Terms Of Use") ? View.GONE : View.VISIBLE;
            assertEquals(submit, faq.findViewById(R.id.txt_submit_loan).getVisibility());
        }

        Intent intent = new Intent(app, FAQActivity.class).putExtra("from", "FAQ");
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();
        click(faq, R.id.txt_submit_loan);
        Intent form = shadowOf(faq).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), form.getComponent().getClassName());
        // The title-cased "FAQ" goes in, and the form is expected to receive it in lower case.
        assertEquals("faq", form.getStringExtra("from"));
        assertTrue(faq.isFinishing());
    }
}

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
        String[] documents = {"How The Fund Works?", "How Much Money Will I Make?", "FAQ", "Terms Of Use"};
        for (String document : documents) {
            Intent intent = new Intent(app, FAQActivity.class).putExtra("from", document);
            FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();
            assertEquals(document, text(faq, R.id.name));
            assertTrue(faq.getTitle().toString(), faq.getTitle().toString().matches("\\w+\\.pdf 1 / 1"));
            int submit = document.equals("Terms Of Use") ? View.GONE : View.VISIBLE;
            assertEquals(submit, faq.findViewById(R.id.txt_submit_loan).getVisibility());
        }

        Intent intent = new Intent(app, FAQActivity.class).putExtra("from", "FAQ");
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();
        click(faq, R.id.txt_submit_loan);
        Intent form = shadowOf(faq).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("faq", form.getStringExtra("from"));
        assertTrue(faq.isFinishing());
    }
}

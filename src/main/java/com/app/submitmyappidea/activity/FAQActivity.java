/*
 * Shows one of several bundled PDF documents in a PDFView, picking the asset, the heading text and
 * a preview image from the "from" string extra of the launching intent. onCreate sets up an
 * edge-to-edge window, binds the views and chooses the document, then calls displayFromAsset,
 * which starts the load and registers this activity for page and load callbacks. Page changes
 * rewrite the window title with a one-based counter, and a finished load logs the document's
 * bookmark tree. A submit button, visible for every matched choice except terms of use, jumps to
 * HomeScreenActivity and finishes this activity along with those below it in the task.
 */
package com.app.submitmyappidea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.uc.UserTextView;
import com.app.submitmyappidea.utils.Utils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class FAQActivity extends AppCompatActivity implements  OnPageChangeListener, OnLoadCompleteListener {
    private ImageView back;
    private PDFView faq_list;
    private ImageView imgPdf;
    private UserTextView name;

    /**
     * Asset name to load; the default stays in place when the "from" extra matches none of the
     * four titles.
     */
    public String SAMPLE_FILE = "android_tutorial.pdf";
    /**
     * Zero-based index of the page last reported by onPageChanged.
     */
    Integer pageNumber = 0;
    String pdfFileName;
    private View txt_submit_loan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS is passed as true on KitKat only; from Lollipop on it is passed
        // as false and the bar is coloured transparent, while the layout flags on KitKat and up
        // let content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.fragment_faq);


        faq_list = findViewById(R.id.faq_list);
        back = findViewById(R.id.back);
        imgPdf = findViewById(R.id.imgPdf);
        name = findViewById(R.id.name);
        txt_submit_loan = findViewById(R.id.txt_submit_loan);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The "from" extra is both the heading text and the key for the document: "FAQ" loads
        // faq_full.pdf with the faq_pdf background and leaves the submit button visible, while
        // "Terms Of Use" is the only case that hides it.
        if (getIntent().getExtras() != null) {
            name.setText(getIntent().getStringExtra("from"));
            if (getIntent().getStringExtra("from").equals("How The Fund Works?")) {
                SAMPLE_FILE = "how_work_full.pdf";
                imgPdf.setBackground(getResources().getDrawable(R.drawable.how_work_full_pdf));
                txt_submit_loan.setVisibility(View.VISIBLE);
            } else if (getIntent().getStringExtra("from").equals("How Much Money Will I Make?")) {
                SAMPLE_FILE = "howmoney_full.pdf";
                imgPdf.setBackground(getResources().getDrawable(R.drawable.howmoney_full_pdf));
                txt_submit_loan.setVisibility(View.VISIBLE);
            } else if (getIntent().getStringExtra("from").equals("FAQ")) {
                SAMPLE_FILE = "faq_full.pdf";
                imgPdf.setBackground(getResources().getDrawable(R.drawable.faq_pdf));
                txt_submit_loan.setVisibility(View.VISIBLE);
            } else if (getIntent().getStringExtra("from").equals("Terms Of Use")) {
                SAMPLE_FILE = "terms_of_use.pdf";
                imgPdf.setBackground(getResources().getDrawable(R.drawable.terms_of_use_pdf));
                txt_submit_loan.setVisibility(View.GONE);
            }
        }

        txt_submit_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing from=faq sends HomeScreenActivity to its form tab, and finishAffinity
                // also finishes the activities below this one in the task, so Back does not come
                // back here.
                Intent intent = new Intent(FAQActivity.this , HomeScreenActivity.class);
                intent.putExtra("from","faq");
                startActivity(intent);
                finishAffinity();
            }
        });
        // Runs after the extra is read so SAMPLE_FILE already holds the chosen asset.
        displayFromAsset(SAMPLE_FILE);

    }

    private void displayFromAsset(String assetFileName) {
        pdfFileName = assetFileName;

        // Swipe runs vertically since swipeHorizontal is false, and this activity receives both
        // the page-change and load-complete callbacks.
        faq_list.fromAsset(SAMPLE_FILE)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Page 0 of a 12-page file shows as "faq_full.pdf 1 / 12".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        faq_list.getDocumentMeta();

        printBookmarksTree(faq_list.getTableOfContents(), "-");

    }

    /**
     * Walks the bookmarks depth first, adding one dash per level, so a top entry logs as "- Intro,
     * p 0" and its child as "-- Details, p 2"; an empty list logs nothing.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e("TAG", String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }
}

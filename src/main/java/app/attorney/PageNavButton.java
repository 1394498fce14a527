/*
 * Builds the text button that leads from a form page to the next or previous category, labelled
 * with arrows and that category's title. Titles containing "{" are expanded through the settings
 * document, and titles longer than 20 characters are broken at their first space. On the first or
 * last page the button is made invisible, which still keeps its layout space and click listener.
 * Clicks go to ViewClickListener with code 2 and this button.
 */
package app.attorney;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerio.powerofattorney.FragmentRight;

import listener.ViewClickListener;
import model.Category;
import app.util.AppUtils;

public final class PageNavButton extends TextView {
    /**
     * Static and overwritten by every new button, so it holds the root fragment passed to the most
     * recently built button.
     */
    public static FragmentRight currentFragment;

    public final FormFragment page;
    public final int direction;

    // navDirection 1 points to the next page, any other value to the previous one.
    public PageNavButton(Activity activity, int navDirection, FormFragment formFragment, FragmentRight rootFragment) {
        super(activity, null);
        direction = navDirection;
        page = formFragment;
        currentFragment = rootFragment;

        Category[] categories = AppUtils.getSettings().data.categories;

        if (navDirection == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            setLayoutParams(params);

            // On the last page there is no next category to point to.
            if (formFragment.pageIndex != categories.length - 1) {
                String title = categories[formFragment.pageIndex + 1].title;

                if (title.contains("{"))
                    title = AppUtils.getSettings().expandTemplate(title).trim();

                // Example: "Powers Granted to the Agent" (27 characters) becomes "Powers\nGranted
                // to the Agent".
                if (title.length() > 20)
                    title = title.replaceFirst(" ", "\n");

                // Padding values are in pixels.
                setPadding(0, 80, 0, 20);
                setTypeface(AppUtils.serifTypeface);
                setText(">>>" + "\n" + title + "\n");
                setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                // The next button sits at the parent's end and is right-aligned; the previous
                // button keeps the default start alignment.
                setGravity(Gravity.RIGHT);
            } else {
                setVisibility(View.INVISIBLE);
            }
        } else {
            // On the first page there is no previous category.
            if (formFragment.pageIndex != 0) {
                String title = categories[formFragment.pageIndex - 1].title;

                if (title.contains("{"))
                    title = AppUtils.getSettings().expandTemplate(title).trim();

                if (title.length() > 20)
                    title = title.replaceFirst(" ", "\n");

                setPadding(0, 80, 0, 20);
                setTypeface(AppUtils.serifTypeface);
                setText("<<<" + "\n" + title + "\n");
            } else {
                setVisibility(View.INVISIBLE);
            }
        }

        setOnClickListener(new ViewClickListener(2, this));
    }
}

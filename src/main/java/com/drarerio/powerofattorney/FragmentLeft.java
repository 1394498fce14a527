/*
 * Left pane that inflates fragment_left and fills its CWebView with the HTML letter built by a new
 * LetterRenderer, loaded as UTF-8 text/html with no base URL.
 */
package com.drarerio.powerofattorney;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.attorney.LetterRenderer;

public class FragmentLeft extends Fragment {
    public static final int DEFAULT_PAGE = 0;
    public CWebView webView;
    public LetterRenderer htmlBuilder;

    @Override
    public final void t(Bundle bundle) {
        super.t(bundle);
    }

    @Override
    public final View u(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_left, (ViewGroup) null);
        this.webView = (CWebView) view.findViewById(R.id.webv);
        this.htmlBuilder = new LetterRenderer();
        CWebView cWebView = this.webView;
        // When the layout has no webv view the lookup gives null, and the letter is then not
        // rendered at all.
        if (cWebView != null) {
            cWebView.loadDataWithBaseURL((String) null, this.htmlBuilder.renderLetter(), "text/html", "UTF-8", (String) null);
        }
        return view;
    }
}

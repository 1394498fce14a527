/*
 * Lists maker names from R.array.makers and, on a tap, opens the store page of the package at the
 * same position in R.array.makers_packages; the list is built in code, without a layout file.
 */
package com.drarerio.powerofattorney.makers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarerio.powerofattorney.R;

/**
 * The maker's other document apps. A tap opens the app's store page.
 */
public class MakerListActivity extends Activity implements AdapterView.OnItemClickListener {
    public ListView listView;
    public String[] packages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packages = getResources().getStringArray(R.array.makers_packages);
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.makers)));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The two arrays must match in order and length, since the row position indexes packages
        // directly: the third row opens packages[2].
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packages[position])));
    }
}

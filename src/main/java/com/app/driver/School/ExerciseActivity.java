/*
 * A list screen titled 训练场, built on RefreshActivity with String items. It sets only the title in
 * init. Its refresh and load-more hooks are empty, so nothing is ever added to its data list.
 */
package com.app.driver.School;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.app.driver.RefreshActivity;

/**
 * 训练场
 */
public class ExerciseActivity extends RefreshActivity<String> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int providerLayoutResourceId() {
        return super.providerLayoutResourceId();
    }

    @Override
    protected void init() {
        setTitle("训练场");
    }

    @Override
    protected void onLoadMoreData() {
    }

    @Override
    protected void onRefreshData() {
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}

/*
 * RecyclerView adapter that lists installed apps from AppInfo items, each row showing the icon,
 * name and package name. A tap on a row pushes the row's position into a PublishSubject that
 * callers observe through getItemClicks(). Each row also has an options spinner whose listener
 * either sends extract events or calls openAppSettings, using the position stored in the item
 * view's tag at bind time.
 */
package com.zentetec.apkextractor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.activity.BaseActivity;
import com.zentetec.apkextractor.model.AppInfo;
import com.zentetec.apkextractor.view.ApkExtractorSpinner;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.ViewHolder> {

    /**
     * A PublishSubject delivers only clicks that happen after subscribing; earlier taps are not
     * replayed.
     */
    private final PublishSubject<Integer> itemClickSubject = PublishSubject.create();

    ArrayList<AppInfo> items;

    Context context;

    private BaseActivity activity;

    public AppInfoAdapter(BaseActivity activity, ArrayList<AppInfo> items) {
        this.activity = activity;
        // The application context is used for resources and the package manager. The activity is
        // kept separately because starting the settings screen goes through BaseActivity's
        // startActivity, which adds the slide animation.
        this.context = activity.getApplicationContext();
        this.items = items;
    }

    /**
     * Builds a package: URI such as package:com.example.app so the system settings screen opens on
     * that app's details page.
     */
    void openAppSettings(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final AppInfo app = items.get(position);

        // Only the first row shows the top margin. The visibility is set on every bind because
        // holders are recycled between positions.
        holder.topMargin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // The icon is loaded through the package manager each time a row is bound.
        holder.appIcon.setImageDrawable(app.packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
        holder.appName.setText(app.name);
        holder.packageName.setText(app.packageInfo.packageName);

        // Stores this bind's position, which both item() and AppInfoOptionListener read back as
        // the row's index.
        holder.item.setTag(position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_info, parent, false);

        final ViewHolder holder = new ViewHolder(view); // view holder

        // set spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.option, R.layout.spinner_option);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        holder.spinner.setAdapter(adapter);
        holder.spinner.setOnItemSelectedListener(new AppInfoOptionListener(this, holder));

        return holder;
    }

    /* Adapter 내 아이템의 clickListener 인터페이스 */
    public Observable<Integer> getItemClicks() {
        // hide() exposes the subject only as an Observable, so callers can subscribe but cannot
        // push values into it.
        return itemClickSubject.hide();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View topMargin;
        ImageView appIcon;
        TextView appName;
        TextView packageName;
        ApkExtractorSpinner spinner;
        View item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void item() {
            // Emits the position from the tag, for example 3 for the fourth row, to every current
            // subscriber of getItemClicks().
            itemClickSubject.onNext((Integer) item.getTag());
        }

    }

}

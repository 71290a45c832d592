/*
 * Backs a list or grid with ShareTarget items. setTargets replaces the whole list, and getView
 * fills one TextView per cell with the target's label, centred, and its icon drawn above the text.
 * Positions double as item ids.
 */
package com.brilano.common.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Cells of share targets, each showing the app's icon above its label. */
public class ShareTargetAdapter extends BaseAdapter {
    private Context context;
    private List<ShareTarget> targets = new ArrayList<ShareTarget>();

    public ShareTargetAdapter(Context context) {
        this.context = context;
    }

    public void setTargets(List<ShareTarget> targets) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // on the next redraw.
        this.targets = targets;
    }

    public ShareTarget getTarget(int position) {
        return targets.get(position);
    }

    @Override
    public int getCount() {
        return targets.size();
    }

    @Override
    public Object getItem(int position) {
        return getTarget(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, but gravity, text and icon are all set again below,
        // so nothing from the previous position carries over.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        ShareTarget target = getTarget(position);
        view.setGravity(Gravity.CENTER);
        view.setText(target.label);
        view.setCompoundDrawablesWithIntrinsicBounds(null, target.icon, null, null);
        return view;
    }
}

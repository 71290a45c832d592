/*
 * Shows every mask listed by MaskCatalog in a grid, with a back button that returns home.
 * onCreateView builds one MaskKey for each slot counted in groupSizes, as group and index pairs,
 * and hands them to MaskGridAdapter.
 */
package com.brilano.photoeditor5.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brilano.common.ui.MaskGridAdapter;
import com.brilano.common.ui.mask.MaskKey;
import com.brilano.photoeditor5.MainActivity;
import com.brilano.photoeditor5.MaskCatalog;
import com.brilano.photoeditor5.R;

import java.util.ArrayList;
import java.util.List;

public class GridFragment extends Fragment implements View.OnClickListener {
	private List<MaskKey> items = new ArrayList<MaskKey>();
	private GridView gridView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.grid_button_back:
			MainActivity.instance.returnToHome();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_grid, container, false);
		view.findViewById(R.id.grid_button_back).setOnClickListener(this);

		gridView = view.findViewById(R.id.grid_view);

		// With groupSizes {2, 3} the keys are (0,0), (0,1), (1,0), (1,1), (1,2), in that order.
		for (int i = 0; i < MaskCatalog.groupSizes.length; i++) {
			for (int j = 0; j < MaskCatalog.groupSizes[i]; j++) {
				items.add(new MaskKey(i, j));
			}
		}

		// The adapter is also given the grid view itself.
		MaskGridAdapter adapter = new MaskGridAdapter(getActivity(), items, gridView);
		gridView.setAdapter(adapter);

		return view;
	}
}

/*
 * Sets up the grid with a NewPicListAdapter, then requests TAG1004 each time the view is created,
 * using the list type from the arguments and an empty second field. On API success the listener
 * posts the image list through handler, so the adapter changes there and not inside the callback.
 * A network failure shows a toast instead.
 */
package com.android.lzlj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.TAG1004_Req;
import com.android.lzlj.sdk.http.msg.TAG1004_Res;
import com.android.lzlj.ui.adapter.NewPicListAdapter;

/**
 * One page of NewFaceActivity: the template pictures of TAG1004 for its list type ("1" hot, "2"
 * newest). A picture opens the editor (NewPicListAdapter).
 */
public class SearchFaceItemFragment extends BaseFragment {

	private static final String KEY_TYPE = "type";

	private NewPicListAdapter adapter = new NewPicListAdapter();

	/**
	 * The type goes into the arguments Bundle instead of a field, so it survives the system
	 * recreating the fragment.
	 */
	public static SearchFaceItemFragment newInstance(String type) {
		SearchFaceItemFragment fragment = new SearchFaceItemFragment();
		Bundle args = new Bundle();
		args.putString(KEY_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_face_item, container, false);
		// The adapter is created with the fragment but only gets its context here, once the
		// activity is attached.
		adapter.setContext(getActivity());
		((GridView) view.findViewById(R.id.search_face_item_grid)).setAdapter(adapter);
		loadData();
		return view;
	}

	private void loadData() {
		TAG1004_Req req = new TAG1004_Req();
		req.setReq_Body(new TAG1004_Req.TAG1004_Req_Body(getArguments().getString(KEY_TYPE), ""));
		FtkmClient.executeAsync(req, new DefaultResponseListener<TAG1004_Res>() {
			@Override
			protected void onSuccess(String json, Class<TAG1004_Res> classOfT) {
				final TAG1004_Res res = getResponse(json, classOfT);
				if (invokeApiSuccess(res)) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.setList(res.getRes_Body().getImgList());
							adapter.notifyDataSetChanged();
						}
					});
				}
			}

			@Override
			protected void onFailure() {
				showShortToast(R.string.network_error);
			}
		});
	}
}

/*
 * Shows a list of videos for the stored region and opens a tapped one in VideoPlayerActivity. The
 * adapter and the video list are made in onCreate, before any view exists. They are joined to the
 * ListView in onActivityCreated, which runs after onCreateView has found it. Playback starts only
 * when a network is available, and the return from the player plays the reverse slide animation.
 */
package com.telsavio.msr.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnevel.sneaker.Sneaker;
import com.telsavio.msr.R;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.videos.OnItemClickListener;
import com.telsavio.msr.videos.VideoContentItem;
import com.telsavio.msr.videos.VideoDataSource;
import com.telsavio.msr.videos.VideoItem;
import com.telsavio.msr.views.activities.VideoPlayerActivity;
import com.telsavio.msr.views.adapters.VideosAdapter;

import java.util.List;

public class TabVideosFragment extends Fragment implements OnItemClickListener<VideoItem>
{
	private static final int REQ_CODE_ACTIVITY_VIDEO = 1;

	private final String TAG = getClass().getSimpleName();

	private ListView mListViewVidoes;

	private VideosAdapter mVideosAdapter;

	private List<VideoItem> videoItemList;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mVideosAdapter = new VideosAdapter(getActivity());
		mVideosAdapter.setOnItemClickListener(this);
		// The country code is read from PreferencesUtils.Region only here, when the fragment is
		// created.
		videoItemList = new VideoDataSource(getActivity()).getVideoList(PreferencesUtils.Region.getCountryCode());
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(R.layout.fragment_tab_videos, container, false);
		mListViewVidoes = rootView.findViewById(R.id.listViewVidoes);


		return rootView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		mListViewVidoes.setAdapter(mVideosAdapter);
		mVideosAdapter.setData(videoItemList);
		mVideosAdapter.notifyDataSetChanged();
	}


	@Override
	public void onResume()
	{
		super.onResume();
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}


	@Override
	public void onItemClick(View view, int position, VideoItem video)
	{
		if (NetworkUtils.isNetworkAvailable(getActivity()))
		{
			// The cast throws unless the tapped item is a VideoContentItem.
			startVideoActivity((VideoContentItem) video);
		}
		else
		{
			Sneaker.with(getActivity()).setMessage(getActivity().getResources().getString(R.string.internet_not_connected)).sneakWarning();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Plays the reverse of the slide used in startVideoActivity, for any request code or
		// result.
		getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}


	private void startVideoActivity(VideoContentItem video)
	{
		Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
		Bundle bundle = new Bundle();
		// The player receives the title and link as string extras under these two keys.
		bundle.putString("com.telsavio.msr.EXTRA_VIDEO_TITLE", video.getName());
		bundle.putString("com.telsavio.msr.EXTRA_VIDEO_LINK", video.getLink());
		intent.putExtras(bundle);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult.
		startActivityForResult(intent, REQ_CODE_ACTIVITY_VIDEO);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

}

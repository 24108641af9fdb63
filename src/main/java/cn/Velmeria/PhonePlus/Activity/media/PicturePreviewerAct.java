/*
 * A black full-screen pager that shows a list of ExtendedMediaResource pictures, starting at a
 * given index. The list and index travel in the KEY_LIST and KEY_POSITION extras set by the start
 * methods. PageChangeListener keeps the attacher field pointed at the current page's zoom handler.
 * Voice playback is released when the screen stops and on every page change.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturePreviewerAct extends BaseActivity
{	
	/**
	 * Filled once in onCreate from KEY_LIST and package-visible for the helper classes in this
	 * package.
	 */
	List<ExtendedMediaResource> mediaList;
	ViewPager viewPager;
	/**
	 * Zoom attacher of the last selected page; null until PageChangeListener finds a holder.
	 */
	PhotoViewAttacher attacher;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStatusBarColor(0xFF000000);
		setContentView(LayoutIds.activity_picture_previewer);
		
		Intent intent = getIntent();
		
		// 图片源
		mediaList = intent.getParcelableArrayListExtra("KEY_LIST");
		int index = intent.getIntExtra("KEY_POSITION", 0);

		ViewPager viewPager = (ViewPager)findViewById(ViewIds.view_pager);
		this.viewPager = viewPager;
		viewPager.setAdapter(new PreviewPagerAdapter(this));
		// A 3 dp gap between pages, converted to pixels by the base class.
		viewPager.setPageMargin(dpToPx(3.0F));
		viewPager.setOnPageChangeListener(new PageChangeListener(this, viewPager));
		// Setting the start page is posted to the pager's queue so it runs after setup; the false
		// argument jumps straight there without scrolling.
		viewPager.post(new SetCurrentItemTask(this, viewPager, index));
	}

	@Override
	protected void onStop()
	{
		VoicePlayManager.getInstance().release();
		super.onStop();
	}

	@Override
	protected int getBackgroundResource()
	{
		return DrawableResources.black;
	}
	
	@Override
	protected boolean handleMessage(Message msg)
	{
		// No messages are handled by this screen.
		return false;
	}
	
	/**
	 * 启动图片预览界面
	 * @param from 发起预览的Activity/Service
	 * @param mediaList 图片列表
	 * @param index 初始显示的图片的索引
	 */
	public static final void start(Context from, ArrayList<ExtendedMediaResource> mediaList, int index)
	{
		// A null or empty list or a negative index starts nothing.
		if(mediaList == null || mediaList.size() == 0 || index < 0)
			return;
		
		Intent intent = new Intent(from, PicturePreviewerAct.class);
		
		intent.putParcelableArrayListExtra("KEY_LIST", mediaList);
		intent.putExtra("KEY_POSITION", index);
		from.startActivity(intent);
	}

	/**
	 * 启动图片预览界面
	 * @param from 发起预览的Activity/Service
	 * @param mrl 图片
	 */
	public static final void start(Context from, ExtendedMediaResource mrl)
	{
		// Wraps a single picture in a one-item list shown at index 0; null is ignored.
		if(mrl == null)
			return;

		ArrayList<ExtendedMediaResource> mediaList = new ArrayList<ExtendedMediaResource>(1);
		mediaList.add(mrl);

		Intent intent = new Intent(from, PicturePreviewerAct.class);
		intent.putParcelableArrayListExtra("KEY_LIST", mediaList);
		intent.putExtra("KEY_POSITION", 0);
		from.startActivity(intent);
	}
}

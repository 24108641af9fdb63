/*
 * Map screen for sending or viewing a location, built on the AMap 2D map, with this activity
 * acting as location source, location listener, and camera, click and marker listener. With
 * KEY_IS_HAVE_DATA set, activate places a marker at the coordinates and address passed by start
 * and centres the map on it. Otherwise it requests a fix from the "lbs" provider, guarded by a 15
 * s timeout task, and stops updates after the first fix arrives. In send mode the marker follows
 * the camera, and each finished move submits a background CameraChangeTask and schedules
 * cameraIdleTask. updateAddress reverse-geocodes coordinates into the address field, and location
 * updates are stopped in onPause and onDestroy.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.Logger;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.search.geocoder.Geocoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图界面
 */
public class LocationAct extends FragmentActivity implements LocationSource, AMapLocationListener,
		AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener
{
	/* 地图对象 */
	AMap map;
	/* 地理位置管理器对象 */
	private LocationManagerProxy locationManager;
	/* 地理位置改变监听器对象 */
	private LocationSource.OnLocationChangedListener locationListener;
	/* 正在加载的进度展示对象 */
	private ProgressDialog loadingDialog;
	/* 更多对话信息显示对象 */
	private AlertDialog.Builder dialogBuilder;
	/* 地理位置超时任务 */
	private Runnable timeoutTask;
	/* 摄像头移动数据请求延时任务 */
	private Runnable cameraIdleTask;
	/* 地理位置数据处理对象 */
	private Geocoder geocoder = null;
	/* 返回的当前位置数据 */
	AMapLocation currentLocation = null;
	/* 在地图上添加点 */
	Marker marker = null;
	/* 延时任务处理对象 */
	Handler handler = new Handler();

	/* 地址信息 */
	String address = "";

	/* 网络类型 */
	private int networkType = -1;

	/* 标识接收还是发送 */
	private boolean isSendMode = true;
	/* 发送的时候是否是已经固定了数据，不用重新定位 */
	private boolean hasData = false;
	/* 上一次获取坐标的时间 */
	private long lastLocateTime = 0;

	/* 摄像窗口是否移动 */
	boolean cameraMoved = false;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_location);
		// Both flags are read before showLoading, which uses isSendMode to make the dialog
		// non-cancelable in send mode.
		isSendMode = getIntent().getBooleanExtra("KEY_IS_SEND", false);
		hasData = getIntent().getBooleanExtra("KEY_IS_HAVE_DATA", false);
		geocoder = new Geocoder(this);
		
		// Below API 8 the screen shows a "version too low" toast and finishes without touching the
		// map.
		if (Build.VERSION.SDK_INT < 8)
		{
			Toast.makeText(this, "当前版本过低", Toast.LENGTH_LONG).show();
			finish();
		}
		else
		{
			showLoading(this, getString(StringResources.jia_zai_zhong));
			
			initHeader();

			timeoutTask = new LocationUnstableTask(this);
			
			cameraIdleTask = new LocationRefreshTask(this);

			networkType = getNetworkType(this);

			// -1 is getNetworkType's no-network value; the loading dialog is replaced by a prompt
			// whose "settings" button runs NetworkSettingListener and whose confirm button only
			// closes it.
			if (networkType == -1)
			{
				dismissLoading();
				showNoNetworkDialog();
			}
		}
	}

	/** 无网络提示对话框 */
	private void showNoNetworkDialog()
	{
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getString(StringResources.ti_shi));

		dialogBuilder.setNegativeButton(getString(StringResources.she_zhi), new NetworkSettingListener(this));

		dialogBuilder.setPositiveButton(getString(StringResources.que_ren), null);

		dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

		dialogBuilder.setMessage(getString(StringResources.dang_qian_wang_luo_bu_ky));

		dialogBuilder.show();
	}

	/**
	 * 顶部按钮初始化
	 */
	private void initHeader()
	{
		ItemViewHolder holder = new ItemViewHolder();
		holder.rootLayout = (RelativeLayout) findViewById(ViewIds.sys_header_container);
		holder.leftButton = (Button) findViewById(ViewIds.sys_header_btn_left);
		holder.centerButton = (Button) findViewById(ViewIds.sys_header_btn_right);
		holder.titleText = (TextView) findViewById(ViewIds.sys_header_title);

		holder.leftButton.setOnClickListener(new LocationCloseListener(this));
		holder.centerButton.setOnClickListener(new LocationConfirmListener(this));
		
		holder.titleText.setText(StringResources.wei_zhi);
		holder.centerButton.setText(StringResources.fa_song);

		// The map comes from the layout's SupportMapFragment and may be null; listeners are
		// installed only when it exists, but the send button's visibility is set either way.
		if (map == null)
		{
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(ViewIds.map_mapview);
			map = mapFragment.getMap();
			
			if (map != null)
				initMap();
			
			if (isSendMode)
			{
				holder.centerButton.setVisibility(View.VISIBLE);
			}
			else
			{
				// View mode hides the send button, detaches this activity as the map's location
				// source and turns the my-location layer off.
				holder.centerButton.setVisibility(View.GONE);
				if (map != null)
				{
					map.setLocationSource(null);
					map.setMyLocationEnabled(false);
				}
			}
		}
	}

	/** 展示进度条信息 */
	private void showLoading(Context context, String msg)
	{
		// The message and cancelability are set only when a new dialog is built; while one exists,
		// a later call just shows it again with its old text, which is why dismissLoading nulls
		// the field.
		if (loadingDialog == null)
		{
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setMessage(msg);
			loadingDialog.setIndeterminate(false);

			if (isSendMode)
				loadingDialog.setCancelable(false);
			else
				loadingDialog.setCancelable(true);
		}

		loadingDialog.show();
	}

	/**
	 * 移除对话框
	 */
	final void dismissLoading()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}

		loadingDialog = null;
	}

	/**
	 * 地图初始化
	 */
	private void initMap()
	{
		locationManager = LocationManagerProxy.getInstance(this);
		// 激活地图设置位置监听
		map.setLocationSource(this);
		// 地图设置指南针
		map.getUiSettings().setCompassEnabled(true);
		// 地图设置比例尺
		map.getUiSettings().setScaleControlsEnabled(true);
		// 地图设置位置显示
		map.setMyLocationEnabled(true);
		// 激活地图点击事件
		map.setOnMapClickListener(this);
		// 定义文字显示框效果
		map.setInfoWindowAdapter(new AddressInfoWindowAdapter(this));
		// 点击标记，显示文字显示框窗口
		map.setOnMarkerClickListener(this);
		// 拖动的时候触发
		map.setOnCameraChangeListener(this);
	}

	/**
	 * 激活地理位置监听
	 */
	@Override
	public void activate(OnLocationChangedListener listener)
	{
		locationListener = listener;

		if (locationManager == null)
		{
			locationManager = LocationManagerProxy.getInstance(this);
		}

		// 显示接收到了图像位置信息
		if (hasData)
		{
			// Clearing hasData makes any later activation request a real fix instead of replaying
			// the intent's point.
			hasData = false;
			// 固定：定位成功图标
			currentLocation = new AMapLocation("");
			// Coordinates default to 0 when the extras are missing; the address comes from
			// KEY_ADDRESS.
			currentLocation.setLatitude(getIntent().getDoubleExtra("KEY_LATITUDE", 0));
			currentLocation.setLongitude(getIntent().getDoubleExtra("KEY_LONGITUDE", 0));
			address = getIntent().getStringExtra("KEY_ADDRESS");

			MarkerOptions marker = new MarkerOptions();
			marker.position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
			// 设置标题
			marker.title("");
			// 设置内容
			marker.snippet(address);
			// 设置文字显示框对应的底图
			marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
			// The same options are added twice: the first marker has its info window hidden and is
			// not kept, and the second becomes this.marker.
			Marker hiddenMarker = map.addMarker(marker);
			hiddenMarker.hideInfoWindow();

			this.marker = map.addMarker(marker);
			locationListener.onLocationChanged(currentLocation);
			// 定位成功，移动到经纬度坐标点
			if (address.equals(getString(StringResources.wei_zhi)))
			{
				// Zoom 6, a wide view, is used when the address equals the wei_zhi label; any
				// other address gets zoom 17.
				CameraUpdate cp = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
						.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
						.zoom(6).bearing(0).tilt(0).build());
				moveCamera(cp);
			}
			else
			{
				CameraUpdate cp = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
						.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
						.zoom(17).bearing(0).tilt(0).build());
				moveCamera(cp);
			}

			// 延迟弹出信息窗口
			handler.postDelayed(new LocationShowInfoTask(this), 1000);
		}
		else
		{
			// A marker left from an earlier activation is hidden while a new fix is awaited.
			if (marker != null)
			{
				marker.hideInfoWindow();
				marker.setVisible(false);
			}

			networkType = getNetworkType(this);

			if (networkType != -1)
			{
				// The 15 000 ms timeout task is posted before requesting updates;
				// onLocationChanged removes it once a fix arrives.
				handler.postDelayed(timeoutTask, 15 * 1000);

				try
				{
					// Provider "lbs" with updates at most every 5000 ms and after 10 m of
					// movement; a failure here is only logged, and the loading dialog still
					// appears.
					locationManager.requestLocationUpdates("lbs", 5 * 1000, 10, this);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				showLoading(this, "加载中...");
			}
			else
			{
				showLoading(this, getString(StringResources.dang_qian_wang_luo_bu_ky));
			}
		}
	}

	/**
	 * 地理位置服务停止监听
	 */
	@Override
	public void deactivate()
	{
		if (locationManager != null)
		{
			// The same teardown runs from onPause through this method, so each resume starts from
			// a null manager that activate rebuilds.
			locationManager.removeUpdates(this);
			locationManager.destory();

		}

		locationManager = null;
	}

	
	/** 地图点击事件 */
	@Override
	public void onMapClick(LatLng latLng)
	{

	}

	/** 标记点击事件 */
	@Override
	public boolean onMarkerClick(Marker clickedMarker)
	{
		// Always acts on this.marker, whatever marker was clicked, and opens its info window only
		// if it is not already shown.
		if (marker != null && !marker.isInfoWindowShown())
		{
			marker.showInfoWindow();
		}

		return false;
	}

	@Override
	public void onCameraChange(CameraPosition position)
	{
		// While dragging in send mode, the marker follows the camera target with its info window
		// closed, and any pending cameraIdleTask is cancelled.
		if (isSendMode)
		{
			if (marker != null)
			{
				if (marker.isInfoWindowShown())
					marker.hideInfoWindow();

				marker.setPosition(position.target);
			}

			if (handler != null && cameraIdleTask != null)
			{
				handler.removeCallbacks(cameraIdleTask);
			}
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position)
	{
		//一旦移动了坐标就会被跟着移动
		if (isSendMode)
		{
			cameraMoved = true;

			if (marker != null)
			{
				// Work for the new camera target runs on the thread pool, while the coordinates
				// are copied into currentLocation right away.
				ThreadPoolManager.getInstance().submitTask(new CameraChangeTask(this, position));

				if (marker != null)
					marker.showInfoWindow();

				if (currentLocation != null)
				{
					currentLocation.setLatitude(position.target.latitude);
					currentLocation.setLongitude(position.target.longitude);
				}
			}

			// Re-posted 600 ms after each finished move; a new move cancels it in onCameraChange,
			// so it runs only once the camera has rested for 600 ms.
			if (handler != null && cameraIdleTask != null)
			{
				handler.postDelayed(cameraIdleTask, 600);
			}
		}
	}

	/**
	 * 摄像头移动函数
	 */
	private void moveCamera(CameraUpdate update)
	{
		map.moveCamera(update);
	}

	/**
	 * 获取相应的网络类型
	 */
	public int getNetworkType(Context context)
	{
		// Returns the ConnectivityManager network type, such as TYPE_MOBILE (0) or TYPE_WIFI (1),
		// or -1 when the context is null or no active network is available.
		if (context == null)
			return -1;
		else
		{
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null && info.isAvailable())
			{
				return info.getType();
			}
			else
			{
				return -1;
			}
		}
	}
	
	/** 跳动动效 */
	public void bounceMarker(final Marker marker)
	{
		// Animates only below zoom 20 and only while this.marker exists.
		if (map != null && map.getCameraPosition() != null
				&& map.getCameraPosition().zoom < 20.0)
		{
			if (map != null && this.marker != null)
			{
				final long start = SystemClock.uptimeMillis();
				Projection proj = map.getProjection();
				final LatLng markerLatlng = marker.getPosition();
				Point startPoint = proj.toScreenLocation(markerLatlng);
				// The start point is the marker's screen position moved 16 pixels up and converted
				// back to map coordinates; it is passed with the real position, start time and an
				// OvershootInterpolator to MarkerAnimationTask.
				startPoint.offset(0, -16);
				final LatLng startLatLng = proj.fromScreenLocation(startPoint);

				final OvershootInterpolator interpolator = new OvershootInterpolator();
				if (handler != null)
				{
					handler.post(new MarkerAnimationTask(this, start, interpolator, markerLatlng, startLatLng, marker)); 
				}
			}
		}
	}

	@Override
	public void onLocationChanged(Location location)
	{

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	@Override
	public void onProviderEnabled(String provider)
	{

	}

	@Override
	public void onProviderDisabled(String provider)
	{

	}

	@Override
	public void onLocationChanged(AMapLocation location)
	{
		currentLocation = location;

		// The fix is stored even when no listener is active, but the map is updated only while
		// activate's listener is set.
		if (locationListener != null)
		{
			// 清除原有的定位图标
			map.clear();
			// 定位的标签
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));

			if (marker != null)
			{
				marker.hideInfoWindow();
			}
			
			//等于false的时候说明是新打开的窗口，重新固定坐标
			if (!hasData)
			{
				// Placing the marker runs on the thread pool; the camera jumps to zoom 17 on the
				// fix, and calling deactivate right after makes this a single fix rather than
				// tracking every 5 s.
				ThreadPoolManager.getInstance().submitTask(new LocationMarkerTask(this, markerOptions, location));

				CameraUpdate cp = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
						.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
						.zoom(17).bearing(0).tilt(0).build());

				moveCamera(cp);
				deactivate();
				lastLocateTime = SystemClock.uptimeMillis();
			}
			
			// Any fix cancels the 15 s timeout and closes the loading dialog.
			handler.removeCallbacks(timeoutTask);
			dismissLoading();
			
			if (marker != null)
				marker.showInfoWindow();
		}
	}

	
	void updateAddress(double ltt, double lgt)
	{
		Logger.logDebug("LocationAct", new Object[] { "getAddrInfo ltt = ", ltt, "lgt = ", lgt });
		List<Address> addList = new ArrayList<Address>();

		try
		{
			// Asks for up to 2 results and uses only the first; if the call throws, addList stays
			// the empty list and the failure text is used.
			addList = geocoder.getFromLocation(ltt, lgt, 2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (addList != null && addList.size() > 0)
		{
			Address geoAddress = addList.get(0);

			if (geoAddress != null)
			{
				// Null parts are dropped by nonNull: with country "C", admin area "P", no
				// sub-locality and feature "F", the text is "CPF附近", and postal code 123456
				// appends "  邮编：123456".
				address = nonNull(geoAddress.getCountryName()) + nonNull(geoAddress.getAdminArea())
						+ nonNull(geoAddress.getSubLocality()) + nonNull(geoAddress.getFeatureName()) + "附近";

				if (geoAddress.getPostalCode() != null && !"".equals(geoAddress.getPostalCode()))
					address += "  " + "邮编：" + geoAddress.getPostalCode();
			}
			else
				address = "获取地理位置失败，请重试！";
		}
		else
			address = "获取地理位置失败，请重试！";
	}

	private static String nonNull(String s)
	{
		return s == null ? "" : s;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		deactivate();
	}

	@Override
	protected void onDestroy()
	{
		if (map != null)
			map.setInfoWindowAdapter(null);

		map = null;

		// The pending timeout task is removed before the fields are nulled, and the listener and
		// manager are released before super.onDestroy.
		if (timeoutTask != null)
			handler.removeCallbacks(timeoutTask);

		locationListener = null;

		if (locationManager != null)
		{
			locationManager.removeUpdates(this);
			locationManager.destory();
		}

		locationManager = null;

		timeoutTask = null;

		cameraIdleTask = null;

		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// 参数意义：组id，条目id，排序，要显示的文字内容
		menu.add(0, 0, 0, "#-地图");
		menu.add(0, 1, 0, "#-卫星图");
		return true;
	}

	// 当菜单事件发生时，触发该事件
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		// Menu id 0 selects the normal map and id 1 the satellite map, matching the ids added in
		// onCreateOptionsMenu.
		if (item.getItemId() == 0)
			map.setMapType(AMap.MAP_TYPE_NORMAL);
		else if (item.getItemId() == 1)
			map.setMapType(AMap.MAP_TYPE_SATELLITE);

		return true;
	}

	/**
	 * Passes only the two flags, with no address or coordinates; the result comes back to the
	 * caller under requestCode.
	 */
	public static void startForResult(Activity activity, boolean isSend, boolean hasData, int requestCode)
	{
		Intent intent = new Intent();
		intent.setClass(activity, LocationAct.class);
		intent.putExtra("KEY_IS_SEND", isSend);
		intent.putExtra("KEY_IS_HAVE_DATA", hasData);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Carries the address and coordinates that activate reads when hasData is true.
	 */
	public static void start(Context context, boolean isSend, boolean hasData, String address, double latitude,
			double longitude)
	{
		Intent intent = new Intent();
		intent.setClass(context, LocationAct.class);
		intent.putExtra("KEY_IS_SEND", isSend);
		intent.putExtra("KEY_IS_HAVE_DATA", hasData);
		intent.putExtra("KEY_ADDRESS", address);
		intent.putExtra("KEY_LATITUDE", latitude);
		intent.putExtra("KEY_LONGITUDE", longitude);
		context.startActivity(intent);
	}
}

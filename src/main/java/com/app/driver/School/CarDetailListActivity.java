/*
 * Shows one car's record and lets the user replace its four photos and edit its note. When a "car"
 * extra is passed, requestData fetches the record by id, and that sets the originCar and id fields
 * that onSubmit needs. Tapping a photo view stores it in currentImage and opens the picker.
 * onActivityResult loads the picked image into that view and hands it to uploadImage, which posts
 * the file and writes the returned URL into the view's tag. onSubmit later sends that tag as the
 * field value. The arrow buttons step the main photo through a fixed array of three drawables.
 */
package com.app.driver.School;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.data.Car;
import com.app.driver.data.MyCar;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.app.driver.util.PictureActivityUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 车辆详情列表，这个可以为添加或者编辑
 */
public class CarDetailListActivity extends BasePhotoActivity implements View.OnClickListener{
	private TextView car_number_tv;
	private TextView car_type_tv;
	private TextView car_user_tv;
	private ImageView car_img_count_img;
	private ImageView driving_license_img;
	private ImageView years_careful_card_img;
	private ImageView insurance_img;
	private EditText car_intro_et;
	private Button save_btn;
	private Button release_btn;
	private ImageButton car_left_ib_img;
	private ImageButton car_right_ib_img;
	/**
	 * Photo view whose tap opened the picker; onActivityResult targets it, and the upload callback
	 * sets it back to null after each response.
	 */
	private ImageView currentImage;
	
	private String carNumber;
	private String carType;
	private String carUser;
	
	/**
	 * Index into image, kept within 0..2 by the two arrow handlers.
	 */
	private int currentImg = 0;
	private int[] image = new int[]{R.drawable.ssdk_recomm_def_ad_image,R.drawable.money_locked,R.drawable.money_used};
	private Bitmap bmpCardImg;
    /**
     * Last picked source, either a Uri from the picker or the captured File.
     */
    Object imgObj;
    /**
     * Car id as text, set only when requestData runs in view mode, and sent as "ID" by onSubmit.
     */
    String id ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardetails_main);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		initUI();
		requestData();
	}
	
	/**
	 * With no "car" extra this sets the add title and returns without a request, so originCar
	 * stays null. Otherwise it sends a GET with action get_carList and the car id, and the first
	 * element of the returned list becomes originCar.
	 */
	private void requestData(){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		Car myCar = (Car)getIntent().getSerializableExtra("car");
		if(myCar==null){
			setTitle("添加车辆信息");
			return;
		}else{
			setTitle("查看车辆信息");
		}
		params.add(new BasicNameValuePair("action", "get_carList"));
		id =""+myCar.getID();
		params.add(new BasicNameValuePair("id", id));
		showProgress();
		enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback(){

			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String result = response.body().string();
				
				Resp<List<MyCar>> resp = JsonUtils.fromJson(result,new TypeToken<Resp<List<MyCar>>>(){});
				if(resp!=null){	
					// A 200 status with an empty list also takes the else branch and shows the
					// server's error message.
					if(resp.getStatus()==200 && resp.getData().size()>0 ){
						originCar = resp.getData().get(0);
						// Views are changed through runOnUiThread because the callback is not
						// assumed to run on the main thread.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								initUIWithCar(originCar);
								
							}
						});
					}else{
						showToast(resp.getErrormessage());
					}
				}
			}
			
			

			@Override
			public void onFinish() {
				super.onFinish();
				hideProgress();
			}
			
		});
	}
	private void initUI(){
		car_number_tv = (TextView)findViewById(R.id.car_number_tv);
		car_type_tv = (TextView)findViewById(R.id.car_type_tv);
		car_user_tv = (TextView)findViewById(R.id.car_user_tv);
		
		car_img_count_img = (ImageView)findViewById(R.id.car_img_count_img);
		driving_license_img = (ImageView)findViewById(R.id.driving_license_img);
		years_careful_card_img = (ImageView)findViewById(R.id.years_careful_card_img);
		insurance_img = (ImageView)findViewById(R.id.insurance_img);
		
		car_intro_et = (EditText)findViewById(R.id.car_intro_et);
		save_btn = (Button)findViewById(R.id.save_btn);
		release_btn = (Button)findViewById(R.id.release_btn);
		car_left_ib_img = (ImageButton)findViewById(R.id.car_left_ib_img);
		car_right_ib_img = (ImageButton)findViewById(R.id.car_right_ib_img);
		
		car_img_count_img.setOnClickListener(this);
		car_right_ib_img.setOnClickListener(this);
		driving_license_img.setOnClickListener(this);
		years_careful_card_img.setOnClickListener(this);
		insurance_img.setOnClickListener(this);
		car_left_ib_img.setOnClickListener(this);
		save_btn.setOnClickListener(this);
		release_btn.setOnClickListener(this);
		
		// onSubmit sends getTag().toString(), so until an upload stores a URL here, "Img" is sent
		// as the text "false".
		car_img_count_img.setTag(false);
		// The back arrow starts disabled; the first press of the forward arrow enables it.
		car_right_ib_img.setEnabled(false);
	}
	

	/**
	 * Fills the text views from the fetched car, loads the four photos by URL through ImageLoader
	 * and puts the memo into the editable note.
	 */
	private void initUIWithCar(MyCar car){
		car_number_tv.setText(car.getCarNo());
		car_type_tv.setText(car.getCarType_name());
		car_user_tv.setText(car.getUserName()+"");
		
		ImageLoader.getInstance(this).loadImage(car_img_count_img,car.getImg() );
		ImageLoader.getInstance(this).loadImage(driving_license_img,car.getDriveCard());
		ImageLoader.getInstance(this).loadImage(years_careful_card_img,car.getYearCard());
		ImageLoader.getInstance(this).loadImage(insurance_img,car.getBaoxianCar());
		
		car_intro_et.setText(car.getMmeo());
	}
	
	@Override
	protected boolean openPhotoProvider() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Steps forward: from 0 it shows image[1], from 1 it shows image[2], and at 2 it shows
		// image[2] again without moving the index.
		case R.id.car_left_ib_img:
			if(currentImg==2){
				car_img_count_img.setImageResource(image[2]);
			}else{
				car_img_count_img.setImageResource(image[++currentImg]);
			}
			car_right_ib_img.setEnabled(true);
			break;
			
		case R.id.car_img_count_img:
			// The picker result arrives later in onActivityResult, so currentImage is set before
			// that result is used.
			openPhotoDefaultProvider();
			currentImage = (ImageView)v;
			break;
			
		case R.id.car_right_ib_img:
			// Steps back and stops at index 0, showing image[0] again once there.
			if(currentImg ==0){
				car_img_count_img.setImageResource(image[0]);
			}else{
				car_img_count_img.setImageResource(image[--currentImg]);
			}
			break;
		case R.id.driving_license_img:
			openPhotoDefaultProvider();
			currentImage = (ImageView)v;
			break;
			
		case R.id.years_careful_card_img:
			openPhotoDefaultProvider();
			currentImage = (ImageView)v;
			break;
			
		case R.id.insurance_img:
			openPhotoDefaultProvider();
			currentImage = (ImageView)v;
			break;
		case R.id.save_btn:  
			onSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * Set only by the success path of requestData.
	 */
	MyCar originCar =null;
	/**
	 * Without a loaded car, this shows a toast and closes the screen. Otherwise it posts edit_car
	 * with the user's account and password, the car id, the four photo tags and the note text.
	 */
	private void onSubmit(){
		if(originCar == null){
			showToast("连接失败");
			finish();
		}else{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("action", "edit_car"));
			User u =  getApp().getCurrUser();
			params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
			params.add(new BasicNameValuePair("password", u.getPswd()));
			params.add(new BasicNameValuePair("ID", id));
		    params.add(new BasicNameValuePair("Img", car_img_count_img.getTag().toString()));
			params.add(new BasicNameValuePair("DriveCard", driving_license_img.getTag().toString()));
			params.add(new BasicNameValuePair("YearCard", years_careful_card_img.getTag().toString()));
			params.add(new BasicNameValuePair("BaoxianCard", insurance_img.getTag().toString()));
			params.add(new BasicNameValuePair("Mmeo",car_intro_et.getText().toString()));
			
			showProgress();
			enqueue(postWithHost(params).build(), new DefaultCallback(){
				@Override
				public void onResponse(Response response) throws IOException {
					super.onResponse(response);
					String result = response.body().string();
					Resp<String> resp = JsonUtils.fromJson(result,new TypeToken<Resp<String>>(){});
					if(resp!=null){	
						// The server's error message is shown whatever the status, as long as the
						// reply parses.
						showToast(resp.getErrormessage());
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					hideProgress();
				}
			});
		}
	}
	
	/**
	 * 选择图片
	 * @param id
	 */
	private void initSelectImg(int id){
		bmpCardImg = null;
		PictureActivityUtil.doPickPhotoAction(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选取了照片返回
	    if (resultCode != RESULT_CANCELED) {
	    	// Any result other than a cancel proceeds, but only if a photo view was tapped first.
	    	if(currentImage==null) return;
	        // This check and the captureFile check below are independent, so when the intent
	        // carries a Uri and captureFile is also set, both load and upload.
	        if (data != null) {
	            Picasso.with(this).load(data.getData()).into(currentImage);
	            imgObj = data.getData();
	            uploadImage(imgObj,currentImage);
	        }
	        // 拍摄图片返回
	        if (captureFile != null) {
	        	Picasso.with(this).load(captureFile).into(currentImage);
	        	imgObj = captureFile;
	        	uploadImage(imgObj,currentImage);
	        }
	    }
	}
	
	/**
	 * 上传图片
	 * @param obj
	 * @param imageView
	 */
	private void uploadImage(Object obj,final ImageView imageView){
		// A File is used directly and a Uri is turned into a path with getPath. Any other type
		// returns before the progress indicator is shown.
		File file;
		if(obj instanceof File){
			file = (File)obj;	
		}else if(obj instanceof Uri){
			file = new File(getPath((Uri) obj));
		}else{
			return;
		}
		showProgress();
		User u = getApp().getCurrUser();
		// The multipart form carries the password and the image under "File1", typed image/png.
		// The action and login account go in the query string.
		RequestBody requestBody = new MultipartBuilder()
				   .type(MultipartBuilder.FORM)
				   .addFormDataPart("password", u.getPswd())
				   .addFormDataPart("File1", file.getName(),
				     RequestBody.create(MediaType.parse("image/png"), file))
				   .build();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "SingleFile"));
		params.add(new BasicNameValuePair("loginAccount",u.getLoginAccount()));
		enqueue(new Request.Builder().url(paramsWithHost(params)).post(requestBody).build(),new DefaultCallback(){

			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String result = response.body().string();
				final Resp<Map> resp = JsonUtils.fromJson(result,new TypeToken<Resp<Map>>(){});
				// On status 200 the "imgurl" value is loaded into imageView and stored as its tag.
				// The runnable uses the final parameter rather than currentImage, because
				// currentImage is set to null below, possibly before the runnable runs.
				if(resp!=null && resp.getStatus()==200){
					if(currentImage!=null){
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								String imgUrl = resp.getData().get("imgurl").toString();
								ImageLoader.getInstance(CarDetailListActivity.this).loadImage(imageView, imgUrl);
								imageView.setTag(imgUrl);
							}
						});
						
					}
				}else if(resp!=null){
					showToast(resp.getErrormessage());
				}
				// Cleared after every response, so a later picker result with no new tap returns
				// early in onActivityResult.
				currentImage = null;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideProgress();
			}
			
		});
	}
}

/*
 * Serves AboutMeFragment's network work: loading a user's profile, uploading a file, syncing an
 * avatar, and querying certification state. Requests run on the io scheduler and report back on
 * the Android main thread through the fragment's callbacks. The avatar flow is split in two.
 * postFile uploads the image through the listener it receives, and syncAvatar later tells the
 * server which resource id belongs to the user.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import java.io.File;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.me.entity.UserData;
import webapp.xinlianpu.com.xinlianpu.registve.model.MyCertification;

public class AboutMePresenter implements BasePresenter{

	private AboutMeFragment fragment;

	public AboutMePresenter(AboutMeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void loadData() {
		
	}
	@Override
	public void onDestroy() {
		
	}
	
	/**
	 * 获取个人信息
	 * @param userId
	 */
	public void getChatUserInfo(String userId){
		// No progress dialog and no failure override; on success the result goes to the fragment
		// even if it is null.
		HttpClient.Builder.getZgServer(false).getUserData(userId)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new MyObjSubscriber<UserData>(){
			@Override
			public void handleSuccess(ResultObjBean<UserData> bean) {
				fragment.onGetChatuserInfo(bean.getResult());
			}
		});
	}
	
	/**
	 * The single file is wrapped in a one-element list for postFiles, with null as its second
	 * argument. Upload progress and the outcome go to the listener that was passed in.
	 */
	public void postFile(File file,FileUploadListenner fileUploadListenner){
		fragment.showProgressDialog();
		ArrayList<File> fileList = new ArrayList<File>();
		fileList.add(file);
		HttpFileUtils.getInstance().postFiles(fileList, null, fileUploadListenner);
	}
	
	public void syncAvatar(String userId,String resourceId,String avatarUrl){
		HttpClient.Builder.getZgServer(false).asyncAvatar(userId, resourceId)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new MyObjSubscriber<String>(){
			@Override
			public void handleSuccess(ResultObjBean<String> bean) {
				String result = bean.getResult();
				// The fragment receives the avatarUrl argument captured from this call, not the
				// server's result string.
				fragment.onAvatarAsync(avatarUrl);
			}
			
			@Override
			public void handleFail(String reason) {
				super.handleFail(reason);
			}
		});
	}


	public void getCertificateState(String userId) {

		// Uses the no-argument getZgServer() overload, whereas the other requests here pass false.
		HttpClient.Builder.getZgServer().getCertificateState(userId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MyObjSubscriber<MyCertification>(){
					@Override
					public void handleSuccess(ResultObjBean<MyCertification> bean) {

					}

					@Override
					public void handleFail(String reason) {
						super.handleFail(reason);
					}
				});
	}
}

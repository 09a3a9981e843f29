/*
 * Loads the offline collection page and exposes an "omadroid" bridge to it. cjInfo turns a JSON
 * array of orders into text lines and writes them to one file. writeTxtToFile chooses the root
 * directory: external storage when it is mounted, the download cache directory otherwise. The
 * written path goes back to the page through CallBackData. deleteInfo removes the file, and
 * deleteTxtFile resolves the path the same way, so it removes what cjInfo wrote.
 */
package com.alverix.iwms.scan;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;

import java.io.File;
import java.io.FileOutputStream;

public class CjMainActivity extends CommonActivity {
	private SharedPreferences sp;
	/**
	 * Path relative to a storage root; because it starts with a separator, joining gives a double
	 * slash, which java.io.File collapses when it normalizes the path.
	 */
	private String filePath = "/IWMS/download/LiXianCaiJi.txt";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		sp = getSharedPreferences("IWMS", MODE_PRIVATE);

        String url = "file:///android_asset/www/cj_main.html";
        this.loadUrl(url);
  		appView.addJavascriptInterface(new Object() {
              @JavascriptInterface
              public void cjInfo(String orderList,String cjLx){
            	  // Each element is read as an object with orderNo and sn keys.
            	  JSONArray jsonParams = JSONArray.parseArray(orderList);

          		  String path = writeTxtToFile(jsonParams,cjLx);
          		  JSONObject jsonData = new JSONObject();
          		  jsonData.put("path", path);
          		  // Bridge methods run off the UI thread, so the task is started from the UI
          		  // thread before it reports back.
          		  runOnUiThread(() -> new CallBackData().execute(jsonData));
              }

			  @JavascriptInterface
			  public void deleteInfo(){
				  deleteTxtFile();
			  }
        }, "omadroid");
    }

	//生成文件
	private String writeTxtToFile(JSONArray jsonParams,String cjLx){
		  String filePathNew;
		  if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){//判断SD卡是否存在
			  filePathNew= Environment.getExternalStorageDirectory().toString()+File.separator+filePath;//获取根目录
		  }else{
			  filePathNew= Environment.getDownloadCacheDirectory().toString()+File.separator+filePath;
		  }

		Log.d("FilePath", "Write File Path:"+filePathNew);
		try{
			File file =new File(filePathNew);
			// 每次写入时，都换行写
			String strContent = "";
			for(int i = 0;i<jsonParams.size();i++){
		    	JSONObject j = jsonParams.getJSONObject(i);
		    	// One line per order in the form "cjLx,orderNo,sn" plus CRLF; e.g. type "A",
		    	// orderNo "X1", sn "S9" gives "A,X1,S9\r\n", and a missing key is written as
		    	// "null". An empty array leaves strContent empty.
		    	strContent +=cjLx+","+j.get("orderNo")+","+j.get("sn")+"\r\n";
		    }
			// Parent directories are created first so opening the stream does not fail on a device
			// where the folder does not exist yet.
			if(!file.exists()){
				File fileParent=new File(file.getParent());
				fileParent.mkdirs();
				file.createNewFile();
			}
			// Opened without the append flag, so each call replaces the previous contents; an
			// empty array truncates the file to zero bytes.
			FileOutputStream out=new FileOutputStream(file);
			out.write(strContent.getBytes());
			out.close();
		    }catch(Exception e){
		    	// A failure is only logged; the path below is returned whether or not the write
		    	// succeeded.
		    	Log.e("TestFile", "Error on write File:" + e);
		    }

		return filePathNew;
	}


	//删除文件
	private void deleteTxtFile(){
		String filePathNew;
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){//判断SD卡是否存在
			filePathNew= Environment.getExternalStorageDirectory().toString()+File.separator+filePath;//获取根目录
		}else{
			filePathNew= Environment.getDownloadCacheDirectory().toString()+File.separator+filePath;
		}

		Log.d("FilePath", "Delete File Path:"+filePathNew);
		File file =new File(filePathNew);
		if(file.exists()){
			file.delete();
		}
	}


	//把文件路径回传给页面
	class CallBackData extends AsyncTask<JSONObject, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject result = params[0];
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// The path is placed inside a single-quoted JavaScript string argument.
			appView.loadUrl("javascript:cjInfoCallBack('" + result.get("path").toString()+"');");
		}
	}






}

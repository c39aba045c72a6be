/*
 * Runs a background thread that sends queued requests one at a time as form-encoded HTTP POSTs and
 * hands each response body to the receive processor. Each loop may first enqueue an action request
 * once pending actions have waited two seconds. It then reads the head of the QueueManager's qd
 * array, applies that entry's delay and network-state change, and posts it.
 * QueueManager.SetNextQueue then gets the receiver's result, or -1 for an empty reply or any
 * error. An optional TLS mode trusts only one bundled certificate.
 */
package com.landetix.network;

import com.landetix.sd3.BaseActivity;
import com.landetix.string.Messages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class NetCom extends Thread{
	/**
	 * Starts false; the constructor loads the certificate only when this is true, and resets it to
	 * false if loading throws.
	 */
	boolean HTTPS_CONNECT = false;
	
	Net_ReceiveProcess nReceive;	
	QueueManager qMgr;
	private SSLContext sslContext;
	
	public NetCom(Net_ReceiveProcess nReceiver, QueueManager qm){
		nReceive = nReceiver;
		qMgr = qm;
		
		try{
			if(HTTPS_CONNECT) setCertification();
		}catch(Exception e){HTTPS_CONNECT = false; }
		
		// Starts the thread last, after the receiver, queue manager and optional SSL context are
		// set, because run reads them immediately.
		this.start();
	}
	
	/**
	 * Builds an SSLContext whose trust manager uses a keystore holding only the certificate from
	 * the raw.nive_crt resource; the resource stream is closed even if parsing fails.
	 */
	private void setCertification() throws Exception{
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		InputStream caInput = BaseActivity.getActivity().getApplicationContext().getResources().openRawResource(BaseActivity.getResourceID("raw.nive_crt"));
		
		Certificate ca;
		try {
		    ca = cf.generateCertificate(caInput);
		    System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
		}finally {
		    caInput.close();
		}				

		// Create a KeyStore containing our trusted CAs
		String keyStoreType = KeyStore.getDefaultType();
		KeyStore keyStore = KeyStore.getInstance(keyStoreType);
		// Loading with null creates an empty in-memory keystore, so the bundled certificate
		// becomes its only trusted entry.
		keyStore.load(null, null);
		keyStore.setCertificateEntry("ca", ca);

		// Create a TrustManager that trusts the CAs in our KeyStore
		String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
		tmf.init(keyStore);

		// Create an SSLContext that uses our TrustManager
		sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, tmf.getTrustManagers(), null);		
	}
	
	private void CheckActionTime(){
		if(qMgr.actcount > 0) {
			// Fires only when actions are pending, LastInsertActionTime is non-negative and at
			// least 2000 ms separate it from now; abs() also fires if the clock moved back by 2000
			// ms or more.
			if(qMgr.LastInsertActionTime >=0 && Math.abs(System.currentTimeMillis() - qMgr.LastInsertActionTime) >= 2000){
				MakeQueue.ACTION(qMgr);
				
			}
		}
	}
	
	/**
	 * Joins the map entries in keySet order as name, a separator string and the URL-encoded value,
	 * putting a second separator string before every pair except the first. For example, a value
	 * of "x y" is encoded as "x+y". Names are not encoded, and String.valueOf turns a null value
	 * into the text null. A null map returns a fixed message string.
	 */
	protected String buildParameters(Map<String, String> params) throws IOException {
	    StringBuilder result = new StringBuilder();
	    boolean first = true;

	    if(params == null)
	        return Messages.getString("NetCom.0"); //$NON-NLS-1$

	    for(Iterator<String> iter = params.keySet().iterator(); iter.hasNext();) {
	        String name = iter.next();
	        String value = String.valueOf(params.get(name));

	        if (first) first = false;
	        else result.append(Messages.getString("NetCom.3")); //$NON-NLS-1$

	        result.append(name).append(Messages.getString("NetCom.1")).append(URLEncoder.encode(value, "UTF-8")); //$NON-NLS-1$
	    }

	    return result.toString();
	}
	
	public void run(){		
		StringBuffer sb;
		
		while(true){
			CheckActionTime(); //액션 큐 처리
			
			if(qMgr.qdcount > 0) {
				Queue nowq = null;
				// The head entry is only read here; which entry comes next is decided by
				// QueueManager.SetNextQueue from the result code.
				nowq = qMgr.qd[0];
				
				// SendDelay blocks this thread, so every later queued request waits too.
				if (nowq.SendDelay > 0)
				try {sleep(nowq.SendDelay);} catch (Exception e) {}
				
				// A value of -1 keeps the current MainNetwork.NetState.
				if (nowq.ChangeNetState != -1) MainNetwork.NetState = nowq.ChangeNetState;
				
				String sURL = nowq.SendURL;
				URL url;
				URLConnection httpconn = null;
				OutputStream ous = null;
				BufferedReader br = null;
				try {
					NET.DEBUG(Messages.getString("NetCom.4") + nowq.State, String.format(Messages.getString("NetCom.5"), nowq.SendURL, nowq.post.toString(), nowq.post.toString().length())); //$NON-NLS-1$ //$NON-NLS-2$
					url = new URL(sURL);
					
					if (HTTPS_CONNECT) 	httpconn = (HttpsURLConnection)url.openConnection();
					else httpconn = (HttpURLConnection)url.openConnection();
					if(HTTPS_CONNECT ) {
						((HttpsURLConnection)httpconn).setRequestMethod("POST");
					}
					else{
						((HttpURLConnection)httpconn).setRequestMethod("POST");
					}
					httpconn.setDoInput(true);
					httpconn.setDoOutput(true);
					
					// DelayTime is used as the connect timeout in milliseconds.
					httpconn.setConnectTimeout(nowq.DelayTime);
				  
					String post = buildParameters(nowq.post);	
					  if(HTTPS_CONNECT) {
						  ((HttpsURLConnection)httpconn).setHostnameVerifier( new HostnameVerifier(){
				   
				  		    public boolean verify(String hostname, SSLSession sslSession) {
				  		    	return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
				  		    }
				  		   });
						  ((HttpsURLConnection)httpconn).setSSLSocketFactory(sslContext.getSocketFactory());
					  }										
					  // getOutputStream already opens the connection, so the body is written
					  // before connect(), which then has no further effect.
					  ous = httpconn.getOutputStream();
					  ous.write(post.getBytes(Messages.getString("NetCom.9"))); //$NON-NLS-1$
					  ous.flush();
					  ous.close();
					  httpconn.connect();
					  br = new BufferedReader(new InputStreamReader(httpconn.getInputStream()));
					 
					  String aline;
					  sb = new StringBuffer();
					  while((aline = br.readLine()) != null) sb.append(aline);
					  
					  br.close();
					  br = null;
					  ous = null;
					  int combo = 0;
					  String rstr = sb.toString();
					  // An empty body skips the receiver and counts as code -1; otherwise the
					  // receiver's return value becomes the code.
					  if(rstr.length() > 0 ){
						  // 정상적으로 값을 받은 경우
						  combo = nReceive.Receive(nowq, rstr);
						  NET.LastRet = rstr;
					  }
					  else {combo = -1;  NET.LastRet = "";};
					  // LastRet is overwritten with a status text built from the net state and the
					  // code, replacing the body stored above.
					  NET.LastRet = Messages.getString("NetCom.12") + MainNetwork.NetState + Messages.getString("NetCom.13") + combo; //$NON-NLS-1$ //$NON-NLS-2$
					  QueueManager.SetNextQueue(qMgr, combo);				
					  NET.DEBUG(Messages.getString("NetCom.14"), combo + Messages.getString("NetCom.15") + qMgr.qdcount + Messages.getString("NetCom.16")); //$NON-NLS-1$ //$NON-NLS-2$					  
						  
				} catch (Exception e) {
					System.err.println(Messages.getString("NetCom.17") + e.toString() + Messages.getString("NetCom.18") + nowq.ChangeNetState + Messages.getString("NetCom.19")); //$NON-NLS-1$ //$NON-NLS-2$
					// Any failure, including one thrown inside the receiver, reaches SetNextQueue
					// as -1, the same code as an empty reply.
					QueueManager.SetNextQueue(qMgr, -1);
				} finally {
					
					// Streams are closed and the connection is disconnected whether the request
					// succeeded or threw.
					if(ous != null) try{ous.close();}catch(Exception e){};
					if(br != null) try{br.close();} catch(Exception e){};
					if(httpconn != null && HTTPS_CONNECT ) ((HttpsURLConnection)httpconn).disconnect();
					else if(httpconn != null) ((HttpURLConnection)httpconn).disconnect();
				}
			}
			try {
				// The 50 ms pause runs on every loop, including when the queue is empty, so the
				// thread polls the queue instead of waiting on it.
				Thread.sleep(50);
				Thread.yield();
			} catch (Exception e) {}
		}
	}
}

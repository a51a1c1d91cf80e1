/*
 * Receives a batch of files over the local network in a background task while showing progress
 * dialogs. doInBackground waits up to 10 seconds on a UDP socket for a sender and replies with
 * Limits.maxLength. It then accepts one TCP connection, also within 10 seconds, reads a file list
 * and streams each file into savePath, answering each message by echoing it with a fixed
 * terminator. Codes -3 and -2 and file indexes reach onProgressUpdate through publishProgress, and
 * onPostExecute hands the count of saved files to the ResultListener and closes the connection
 * held in socketServer.
 */
package app.tita;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import so.tita.transfer.utils.FileDesc;

public class ReceiveTask extends AsyncTask<String, Integer, Integer> {

	/**
	 * Filled by doInBackground from the received list; onPostExecute reads the first entry when
	 * the count is positive.
	 */
	public ArrayList<FileDesc> files;
	public ProgressDialog progressDialog;
	public String savePath;
	public ResultListener listener;
	/**
	 * Held weakly so the task does not keep the activity alive; every UI step checks get() for
	 * null first.
	 */
	public WeakReference<Activity> activityRef;
	/**
	 * Shared between doInBackground, which opens its sockets and streams, and onPostExecute, which
	 * closes them.
	 */
	public SocketServer socketServer;
	public UdpDiscovery discovery;
	public String hostName;
	public ProgressDialog searchDialog;
	
	@SuppressWarnings("deprecation")
	public ReceiveTask(Activity activity, String _savePath, ResultListener listener){
		this.listener = listener;
		this.savePath = _savePath;
		this.activityRef = new WeakReference<>(activity);
	}

	//供回调类在界面线程上发布进度
	public static void publishDiscoveryProgress(ReceiveTask task, Integer... values) {
		// publishProgress is protected in AsyncTask, so classes outside this one reach it only
		// through these helpers.
		task.publishProgress(values);
	}

	//供回调类在界面线程上发布进度
	public static void publishTransferProgress(ReceiveTask task, Integer... values) {
		task.publishProgress(values);
	}

	@Override
	public void onPreExecute() {
		if(activityRef.get() != null){
			searchDialog = new ProgressDialog(activityRef.get());
			searchDialog.setTitle("搜索中");
			searchDialog.setMessage("正在等待发送方发送文件···");
			searchDialog.setCancelable(false);
			searchDialog.show();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Integer doInBackground(String... _path) {
		// The reporter wraps this task, so discovery timeouts end up in onProgressUpdate as code
		// -3.
		discovery = new UdpDiscovery(8888, new DownloadProgressReporter(this));
		DatagramPacket packet=null;
		byte[] buf = new byte[8 * 1024];

		try {
			discovery.socket = new DatagramSocket(discovery.port);
			discovery.socket.setSoTimeout(1000*10);
			packet = new DatagramPacket(buf, buf.length);
			discovery.socket.receive(packet);
			String receiveData = DensityUtils.decodeBytes(packet.getData());
			// The received packet is reused for the reply, so it goes back to the sender's address
			// and port.
			packet.setData((Limits.maxLength+"    \neofeof    \neofeof").getBytes("utf-8"));
			discovery.socket.send(packet);
            // Afterwards only the packet's sender address is used, to fill hostName.
            packet.setData((receiveData).getBytes("utf-8"));
		} catch (SocketTimeoutException e){
			discovery.callback.onProgress(-3, 100, 100, 999);
			packet = null;
		} catch (UnsupportedEncodingException e) {
			e.getMessage();
			packet = null;
		} catch (SocketException e){
			e.printStackTrace();
			packet = null;
		} catch (IOException e) {
			e.printStackTrace();
			packet = null;
		}

		// Closed on both outcomes so the UDP port is released before the TCP stage.
		if(discovery.socket != null) {
			discovery.socket.close();
		}

		// packet is null after any failure above, which makes the task return -1.
		if(packet != null){
			hostName = packet.getAddress().getHostName();
			publishProgress(-2,0,0);
		} else {
			return -1;
		}

		socketServer = new SocketServer(Limits.maxLength,new DownloadProgressReporter(this));

		byte[] bufFiles = new byte[8*1024];
		ArrayList<FileDesc> receivedFiles = null;
		
		try {
			socketServer.socket = new ServerSocket(socketServer.port);
			socketServer.socket.setSoTimeout(1000*10);
			socketServer.clientSocket = socketServer.socket.accept();
			socketServer.clientSocket.setKeepAlive(true);
			socketServer.inputStream = new BufferedInputStream(socketServer.clientSocket.getInputStream());
			socketServer.outputStream = new BufferedOutputStream(socketServer.clientSocket.getOutputStream());
			// The whole list is taken from a single read into an 8 KiB buffer.
			socketServer.inputStream.read(bufFiles);
			String recvFileList = DensityUtils.decodeBytes(bufFiles);
			receivedFiles = new ArrayList<>();
			// Entries are separated by a backtick and each holds name~length, so
			// "a.txt~12`b.bin~0" gives two FileDesc entries of 12 and 0 bytes.
			String[] fileItems = recvFileList.split("`");
			for (String item : fileItems) {
				String[] recvFileDesc = item.split("~");
				FileDesc object = new FileDesc(recvFileDesc[0],Long.parseLong(recvFileDesc[1]));
				receivedFiles.add(object);
			}
			// Echoing the list back with the terminator acknowledges it to the sender.
			socketServer.outputStream.
					write((DensityUtils.decodeBytes(bufFiles)
							+"    \neofeof    \neofeof").
							getBytes("utf-8"));
			socketServer.outputStream.flush();
		} catch (SocketTimeoutException e) {
			socketServer.progressCallback.onProgress(-3,100,100,999);
			try {
				socketServer.socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays null if accept timed out or reading failed, turning the result into -1.
		files = receivedFiles;

		if(files == null){
			return -1;
		}

		// Any state other than -3 and -2 swaps the search dialog for the transfer dialog.
		publishProgress(-1,0,0);

		if(socketServer != null) {
			byte[] bufFileItem = new byte[8 * 1024];
			int i;
			int saved = 0;
			for (i = 0; i < files.size(); i++) {
				FileOutputStream outputFile = null;
				try {
					FileDesc file = files.get(i);
					File dir = new File(savePath);
					if(!dir.exists()) {
						dir.mkdirs();
					}
					// Names come from the sender, so the resolved path is checked against savePath
					// before anything is created.
					File fileItem = new File(savePath,file.getName());
					if (!isInsideDirectory(new File(savePath, "."), fileItem)) {
						throw new IOException("Invalid file name: " + file.getName());
					}
					fileItem.createNewFile();
					fileItem.setWritable(true);
					outputFile = new FileOutputStream(fileItem);
					// Each file is preceded by a descriptor message that is echoed back as an
					// acknowledgement before its bytes arrive.
					socketServer.inputStream.read(bufFileItem);
					String recvFileDescribe = DensityUtils.decodeBytes(bufFileItem);
					socketServer.outputStream.write((recvFileDescribe +"    \neofeof    \neofeof").getBytes("utf-8"));
					socketServer.outputStream.flush();
					int length;
					long currentLength = 0;
					long outputLength = 0;
					long currentTime = System.nanoTime();
					double downloadSpeed = 0;
					// An empty file counts as saved without reading data; continue still runs
					// finally, which closes the empty output file.
					if (file.getLength() == 0){
						socketServer.progressCallback.onProgress(i, 100, 100, 888);
						saved++;
						continue;
					}
					byte[] buffer = new byte[1024 * 64];
					while (true) {
						length = socketServer.inputStream.read(buffer, 0, buffer.length);
						// read returns -1 at end of stream, so a sender that stops early leaves
						// the loop without incrementing saved.
						if(length <= 0){
							break;
						}
						outputFile.write(buffer, 0, length);
						currentLength = currentLength + length;
						long tempTime = System.nanoTime();

						long timeGap = tempTime - currentTime;

						// The speed is refreshed at most every 0.5 s and stays at its last value
						// in between. The factor is 1e9/1024, giving KiB per second: 3,072,000
						// bytes over 600,000,000 ns gives 5000.
						if(timeGap >= 500000000){
							downloadSpeed = (double)(currentLength-outputLength)/timeGap*976562.5;
							outputLength = currentLength;
							currentTime = tempTime;
						}
						socketServer.progressCallback.
								onProgress(i,currentLength,file.getLength(),new Double(downloadSpeed).intValue());
						// Once the declared length is reached, the byte count is sent back with
						// the terminator and the next file begins.
						if (currentLength == file.getLength()) {
							socketServer.outputStream.flush();
							socketServer.outputStream.
									write((currentLength +"    \neofeof    \neofeof").getBytes("utf-8"));
							socketServer.outputStream.flush();
							saved++;
							break;
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					e.getMessage();
				} catch (IOException e) {
					e.printStackTrace();
					e.getMessage();
				} finally {
					if (outputFile != null) {
						try {
							outputFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// This is the number of files received in full, so files that failed or whose
			// stream ended early are not counted.
			return saved;
		} else {
			throw new NullPointerException();
		}
	}

	@Override
	public void onProgressUpdate(Integer... values) {
		// values must hold at least three entries, because the speed is read from index 2 for
		// every state.
		int state = values[0];
		int speed = values[2];
		//等待连接超时
		if(state == -3) {
			searchDialog.dismiss();
			if (activityRef.get() != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
				builder.setTitle("提示");
				builder.setMessage("等待连接超时, 请重新点击接收");
				builder.setPositiveButton("知道了", new DismissClickListener());
				builder.create().show();
			}
		} else if(state == -2){
			// Shown after a sender answered the UDP step, while the TCP connection is still
			// pending.
			searchDialog.setMessage(TextBuilder.create("找到发送端\nIP 地址:").append(hostName).append("\n正在等待对方确认").toString());
		} else {
			searchDialog.dismiss();
			String downloadSpeed = DensityUtils.formatSize((long)speed*1024)+"/S";
			// The first call only creates the dialog; later calls update its message with the
			// speed.
			if(progressDialog == null){
				if(activityRef.get() != null){
					progressDialog = new ProgressDialog(activityRef.get());
					progressDialog.setTitle("接收");
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			} else {
				progressDialog.setMessage(("正在接收 ").concat(downloadSpeed));
			}
		}
	}

	@Override
	public void onPostExecute(Integer values) {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		int fileCount = values;
		if(activityRef.get() != null){
			if(fileCount > 0){
				// On success the listener gets savePath followed by the first file's name.
				savePath = savePath + files.get(0).getName();
				Toast.makeText(activityRef.get(),"备份接收成功",Toast.LENGTH_LONG).show();
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(activityRef.get());
				alert.setTitle("接收");
				alert.setMessage("备份接收失败");
				alert.create().show();
			}
		}
		// Decremented after every run, so the next run sends a different value in the UDP reply
		// and passes it to SocketServer.
		Limits.maxLength --;
		if(socketServer != null) {
			try {
				if (socketServer.inputStream != null) {
					socketServer.inputStream.close();
				}
				if (socketServer.outputStream != null) {
					socketServer.outputStream.close();
				}
				if (socketServer.socket != null) {
					socketServer.socket.close();
				}
				if (socketServer.clientSocket != null) {
					socketServer.clientSocket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(listener != null) {
			// fileCount is -1 when discovery or the file list failed, otherwise the number of
			// files received in full.
			listener.onResult(savePath, fileCount);
		}

	}

	/**
	 * Compares canonical paths, which resolves ".." and links. Adding the separator stops
	 * "/data/in" from matching "/data/inside/x", and a name "../x" under "/data/in" resolves to
	 * "/data/x" and is rejected.
	 */
	private static boolean isInsideDirectory(File base, File child) throws IOException {
		String basePath = base.getCanonicalPath();
		String childPath = child.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return childPath.startsWith(prefix);
	}

	public interface ResultListener{
		void onResult(String savePath, int filesCount);
	}

}

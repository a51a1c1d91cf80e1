/*
 * Searches the local network for a receiver by broadcasting a UDP probe and waiting for a reply
 * that holds a TCP port. onPreExecute shows a progress dialog. doInBackground finds the broadcast
 * address of the interface that owns the local IP, sends the probe up to options.retryCount times,
 * and parses any reply into a HostAddress. onPostExecute closes the dialog and shows either the
 * found address or a not-found message. The activity is held through a WeakReference, and each UI
 * step is skipped once it has been collected.
 */
package app.tita;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;

public class BroadcastSearchTask extends AsyncTask<String, Integer, HostAddress> {
  public ServerConfig options;
  public ProgressDialog progressDialog;
  public WeakReference<Activity> activityRef;
  public BroadcastSearchTask.ResultListener listener;

  public BroadcastSearchTask(Activity activity, BroadcastSearchTask.ResultListener listener) {
    this.listener = listener;
    this.activityRef = new WeakReference<>(activity);
    // The Marker given to ServerConfig passes (index, count) to onProgressUpdate, which reads only
    // values[0], the index.
    this.options = new ServerConfig(new Marker() {
      @Override
      public void updateProgress(int index, int count) {
        onProgressUpdate(index, count);
      }
    });
  }

  @Override
  public void onProgressUpdate(Integer... values) {
    // Progress is set only while the dialog is up; its max is fixed at 5 in onPreExecute.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.setProgress(values[0]);
    }
  }

  @Override
  public HostAddress doInBackground(String... params) {
    if (options == null) {
      throw new NullPointerException();
    }
    byte[] lpMsgBuf = new byte[8192];
    byte[] lpRecvBuf = new byte[8192];
    DatagramPacket dpSend;
    // When no local address or matching interface entry is found, broadcastAddress stays null and
    // the search ends without a result.
    InetAddress localAddress = DensityUtils.getLocalIpAddress();
    InetAddress broadcastAddress = null;
    if (localAddress != null) {
      try {
        // If several entries match the local address, the last one's broadcast wins; getBroadcast
        // yields null for IPv6 entries.
        NetworkInterface loNiInterface = NetworkInterface.getByInetAddress(localAddress);
        List<InterfaceAddress> list = loNiInterface.getInterfaceAddresses();
        Iterator<InterfaceAddress> iterator = list.iterator();
        while (iterator.hasNext()) {
          InterfaceAddress ia = iterator.next();
          if (ia.getAddress().getHostAddress().equals(localAddress.getHostAddress())) {
            broadcastAddress = ia.getBroadcast();
          }
        }
      } catch (SocketException e) {
        e.printStackTrace();
      }
    }
    if (broadcastAddress == null) {
      return null;
    }
    DatagramSocket dpSocket = null;
    try {
      dpSocket = new DatagramSocket();
      dpSocket.setBroadcast(true);
      // retryDelay is in seconds, so a value of 3 makes each receive wait 3000 ms.
      dpSocket.setSoTimeout(options.retryDelay * 1000);
      String out = "本机ip:" + DensityUtils.getLocalIpAddress() + " 广播地址:" + broadcastAddress;
      // Probe message that receivers answer with their TCP port
      String info = "Lantrans Android UDPCLIENT    \neofeof    \neofeof";
      lpMsgBuf = info.getBytes("utf-8");
    } catch (SocketException e) {
      e.printStackTrace();
      if (dpSocket != null) {
        dpSocket.close();
      }
      return null;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // If encoding failed above, lpMsgBuf is still the empty 8192-byte buffer.
    dpSend = new DatagramPacket(lpMsgBuf, lpMsgBuf.length, broadcastAddress, options.port);//ip:广播地址，消息目的地
    // One 8192-byte reply buffer is reused for every attempt.
    DatagramPacket dpRecv = new DatagramPacket(lpRecvBuf, lpRecvBuf.length);
    int searchCount = 1;
    int length = 0;
    // Each attempt sends the probe, then blocks on receive. A timeout reports the attempt number
    // as progress; any other IO error retries silently. After a reply the loop breaks with
    // searchCount at that attempt (e.g. 2 of 5). If every attempt fails, it ends at retryCount +
    // 1.
    for (; searchCount <= options.retryCount; searchCount++) {
      try {
        dpSocket.send(dpSend);//发送信息
        dpSocket.receive(dpRecv);
        // Decodes the whole buffer, not just dpRecv.getLength() bytes, so the length is positive
        // after any successful receive.
        length = new String(dpRecv.getData()).length();
      } catch (SocketTimeoutException e) {
        e.printStackTrace();
        options.owner.updateProgress(searchCount, options.retryCount);
        continue;
      } catch (IOException e) {
        e.printStackTrace();
        continue;
      }
      if (length > 0) {
        break;
      }
    }
    dpSocket.close();
    HostAddress addr = null;
    // True only when the loop broke on a reply.
    if (searchCount <= options.retryCount) {
      String received = DensityUtils.bytesToString(dpRecv.getData());
      if (received != null && received.length() > 0) {
        int port = -1;
        try {
          // A reply such as "8080" gives port 8080; non-numeric text leaves -1, which the range
          // check rejects.
          port = Integer.parseInt(received.trim());
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        // The sender of the reply datagram is taken as the receiver's host.
        final InetAddress address = dpRecv.getAddress();
        // Accepts only ports 1 to 65535.
        if (port > 0 && port <= 65535 && address != null) {
          String found = "HostAddress{address=" + address + ", port=" + port + '}';
          addr = new HostAddress(address, port);
        }
      }
    }
    return addr;
  }

  @Override
  public void onPreExecute() {
    if (activityRef.get() != null) {
      progressDialog = new ProgressDialog(activityRef.get());
      progressDialog.setTitle("搜索中");
      progressDialog.setMessage("请确认对方执行了接收操作...");
      progressDialog.setCancelable(false);
      // The max does not follow options.retryCount.
      progressDialog.setMax(5);
      progressDialog.show();
    }
  }

  @Override
  public void onPostExecute(final  HostAddress hostAddress) {
    // onPreExecute may not have created the dialog; if the activity was gone then, this is null.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    // Both the result dialog and the null callback happen only while the activity still exists.
    if (activityRef.get() != null) {
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityRef.get())
        .setTitle("搜索结果");
      // On success the listener is not called here; the Send button hands this task and the
      // address to ReceiverSelectListener.
      if (hostAddress != null) {
        dialogBuilder
          .setMessage(
            TextBuilder.start("找到接收端\nIP 地址:").append(hostAddress.address.toString().replace("/", "")).append(
              "\nTCP端口:")
              .append(hostAddress.port).toString()
          )
          .setPositiveButton("发送", new ReceiverSelectListener(this, hostAddress))
          .setNegativeButton("取消", new ReceiverCancelListener(this));
      } else {
        if (listener != null) listener.onResult(null);
        dialogBuilder
          .setMessage("未找到接受端, 请重新操作")
          .setPositiveButton("知道了", new AckClickListener(this));
      }
      dialogBuilder.create().show();
    }
  }

  /**
   * onPostExecute calls this with null when no receiver answers.
   */
  public interface ResultListener {
    void onResult(HostAddress address);
  }
}

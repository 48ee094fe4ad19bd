/*
 * Opens an OkHttp WebSocket each time the Observable from connect is subscribed. Each JSON text
 * frame is parsed into a BookingUpdate and emitted. The socket field keeps the latest socket so
 * that disconnect can close it. The stream completes when the server closes and errors on a
 * failure. Disposing the stream closes its own socket.
 */
package app.booking.socket

import android.util.Log
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import io.dortatia.connect.data.ride.BookingUpdate

/**
 * WebSocket implementation of BookingUpdater
 */
class WebSocketBookingUpdater(
  private val gson: Gson,
  private val okHttpClient: OkHttpClient
) : BookingUpdater {

  private fun clearSocket() {
    socket = null
  }

  override fun disconnect() {
    // 1000 is the WebSocket normal-closure code. Nothing happens here if no socket is stored.
    socket?.close(1000, null)
    clearSocket()
  }

  /**
   * Holds only the most recent socket. A later connect overwrites it, while earlier sockets are
   * still closed by their own cancellable.
   */
  private var socket: WebSocket? = null

  override fun connect(url: String): Observable<BookingUpdate> = Observable
      .create { emitter: ObservableEmitter<BookingUpdate> ->
            val request = Request.Builder()
                .url(url)
                .build()

            // This runs inside create, so no connection is opened until subscription, and each
            // subscriber gets a separate socket.
            socket = okHttpClient.newWebSocket(request, object : WebSocketListener() {

              override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d(BookingSocketLog.logTag, "onOpen response = [$response]")
              }

              // Binary frames are only logged and never turned into updates.
              override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                Log.d(BookingSocketLog.logTag, "onMessage text = [${bytes.utf8()}]")
              }

              override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d(BookingSocketLog.logTag, "onMessage text = [$text]")
                // Gson returns null for empty input, and the let skips emitting in that case.
                val update: BookingUpdate? = gson.fromJson(text, BookingUpdate::class.java)
                update?.let { emitter.onNext(update) }
              }

              override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Log.d(BookingSocketLog.logTag, "onClosing code = [$code], reason = [$reason]")
                // Sends a close frame back to finish the closing handshake, then ends the stream
                // normally.
                webSocket.close(1000, null)
                clearSocket()
                emitter.onComplete()
              }

              override fun onFailure(webSocket: WebSocket, throwable: Throwable, response: Response?) {
                Log.e(BookingSocketLog.logTag, "onFailure response = [$response]", throwable)
                webSocket.cancel()
                clearSocket()
                // Skipped once the subscriber has disposed, because RxJava sends errors raised
                // after disposal to its global undeliverable-error handler.
                if (!emitter.isDisposed) {
                  emitter.onError(throwable)
                }
              }

            }).also { ws ->
              emitter.setCancellable {
                // Runs when the emitter is disposed, whether by the subscriber or after onComplete
                // or onError.
                ws.close(1000, null)
                // The identity check stops this from clearing a newer socket that a later connect
                // has stored.
                if (socket === ws) clearSocket()
              }
            }
          }
}

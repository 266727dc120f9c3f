/*
 * Writes a multipart/form-data POST body over HttpURLConnection. The constructor sets timeouts,
 * headers and the boundary, then opens the output stream, so every request header, extra ones
 * included, must be set there. Callers then call writeFilePart for each file and finally finish,
 * which writes the closing boundary and returns the connection for reading the response;
 * disconnect releases it.
 */
package app.upload;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public final class MultipartUploader
{
    public final String boundary;
    public final HttpURLConnection connection;
    public final OutputStream outputStream;
    public final PrintWriter writer;
    
    public MultipartUploader(final URL url, final boolean chunked, final HashMap<String, String> headers) throws IOException {
        // The boundary is derived from the current time in milliseconds; each delimiter in the
        // body adds "--" in front of it.
        this.boundary = "---------------------------" + System.currentTimeMillis();
        final HttpURLConnection connection = (HttpURLConnection)(this.connection = (HttpURLConnection)url.openConnection());
        // 15 seconds to connect and 10 seconds per read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        if (chunked) {
            // Chunked streaming with 32 KiB chunks sends the body as it is written, so no
            // Content-Length has to be known up front.
            connection.setChunkedStreamingMode(8192 * 4);
        }
        if (headers != null) {
            for (String name : headers.keySet()) {
                this.connection.setRequestProperty(name, (String)headers.get(name));
            }
        }
        // Getting the output stream connects, so no request property can be set after this line.
        outputStream = this.connection.getOutputStream();
        // Text parts go through this auto-flushing writer, while file bytes go straight to
        // outputStream, so the writer must be flushed before raw bytes are written.
        writer = new PrintWriter(new OutputStreamWriter(this.outputStream, "UTF-8"), true);
    }
    
    public final void disconnect() {
        this.connection.disconnect();
    }
    
    public final HttpURLConnection finish() {
        // Writes CRLF then "--boundary--", which ends the body; closing the writer also closes the
        // output stream.
        this.writer.append("\r\n").append("--").append(this.boundary).append("--").append("\r\n");
        this.writer.close();
        return this.connection;
    }
    
    public final void writeFilePart(final String fieldName, final String fileName, final InputStream inputStream, final AddCommentView.UploadProgress progress, final boolean appendLineBreak) throws IOException {
        final PrintWriter writer = this.writer;
        writer.append("--").append(this.boundary).append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName).append("\"; filename=\"").append(fileName).append("\"").append("\r\n");
        // Guessed from the file name's extension; with no match the part is sent as
        // application/octet-stream.
        final String contentType = URLConnection.guessContentTypeFromName(fileName);
        writer.append("Content-Type: ").append(contentType != null ? contentType : "application/octet-stream").append("\r\n");
        writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        writer.append("\r\n");
        // Flushing the writer, then the stream, makes the part's headers go out before its file
        // bytes.
        writer.flush();
        final OutputStream outputStream = this.outputStream;
        outputStream.flush();
        try {
            final byte[] array = new byte[8192 * 4];
            // available() is read once and used as the total for the percentage: with 2000
            // available and uploadedBytes at 500, the bar shows 25.
            final int available = inputStream.available();
            while (true) {
                final int read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                outputStream.write(array, 0, read);
                if (progress == null) {
                    continue;
                }
                // uploadedBytes keeps adding from whatever value it already holds, so one progress
                // object can span several parts.
                progress.uploadedBytes += read;
                progress.progressDialog.progressBar.setProgress((int)(progress.uploadedBytes * 100.0f / available));
            }
            outputStream.flush();
        }
        catch (Exception ex) {
            Logger.error(ex);
            throw new IOException(ex);
        }
        // Ends the part with CRLF; needed when another part follows, since the next part's
        // boundary line adds none, while finish writes its own CRLF before the closing boundary.
        if (appendLineBreak) {
            writer.append("\r\n");
        }
    }
}

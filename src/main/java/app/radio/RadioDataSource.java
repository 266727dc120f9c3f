package app.radio;

import com.evsanor.pressreader.android.core.Service;

import java.util.Date;

import io.reactivex.Single;

/** Where the reader gets the radio (listen) data of an issue: by service, publication cid and issue date. */
public interface RadioDataSource {
    Single<?> load(Service service, String cid, Date issueDate);
}

/*
 * Builds a statistics URL from the element text and adds it to the held item's pending list, and
 * is skipped when no item is held. The URL carries the client version and device id from user
 * preferences, the service activation number, fixed address and thumbnail-width fields, and a
 * density value derived from a dimension resource.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;
import app.di2.AppContext;
import display.DisplayUtils;
import image.DimensionUtils;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

final class StatisticsUrlListener implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    private final Service service;
    
    StatisticsUrlListener(MutableRef<MyLibraryItem> r, Service s) {
        holder = r;
        service = s;
    }
    
    @Override
    public void end(String body)
    {
        MutableRef<MyLibraryItem> r = holder;
        
        if (r.value != null) {
            int clientVer = AppContext.getInstance().userPreferences.clientVersion;
            String deviceId = AppContext.getInstance().userPreferences.getDeviceId();
            int statWidth = AppContext.getInstance().appContext.getResources()
                .getDimensionPixelOffset(R.dimen.slider_item_image_height);
            // The pixel dimension is divided by the display density, truncated to int, and then
            // normalized. For example, 300 px at density 2.0 gives 150 before normalize.
            int statDensity = DimensionUtils.normalize((int)(statWidth / DisplayUtils.density));
            // Parameters are appended with & straight onto the body text, and statistics= ends the
            // URL with an empty value.
            String statsurl = body + "&clientVer=" + clientVer
                + "&activationNumber=" + service.activationNumber
                + "&ClientNumber=" + deviceId 
                + "&ClientAddress=00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00"
                + "&thumbnailWidth=768&optionalParameters=true||"
                + statDensity + "|1&statistics=";
            
            r.value.pending.add(statsurl);
        }
    }
    
}

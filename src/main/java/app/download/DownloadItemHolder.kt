/*
 * Wraps one library item so ItemNotificationConsumer's download branch can receive it as an event.
 */
package app.download

import app.library.MyLibraryItem

class DownloadItemHolder(val issue: MyLibraryItem)

package mylibrary

import app.library.MyLibraryItemDownloader

/** Ends the download of an owner's coloured logo (the thumbnail): the downloader's thumbnail slot. */
class ThumbnailDownloadCallback(downloader: MyLibraryItemDownloader) :
    ImageDownloadCallback(downloader, downloader.pendingThumbnailRequest)

/*
 * Computes highlight rectangles for the words of a search query on one document page and stores
 * them in the shared highlight cache, as the body of an RxJava Completable. Word geometry comes
 * from a per-page text block list held in cache.textBlockCache. On a miss, that list is built by
 * pulling a words XML file for the page out of the issue's index folder into a temp directory and
 * parsing it. Disposal is checked between stages, and once disposed the task returns without
 * writing highlights or completing.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fs.ZipExtractor;

import timber.log.Timber;

import app.dialogs.StorageUtils;

import model.DocumentPage;

import rj.PageTextBlock;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableEmitter;

public final class WordHighlightTask implements CompletableOnSubscribe {
    public final DocumentPage page;
    public final RenderResources cache;
    public final String query;
    public final String cacheKey;

    public WordHighlightTask(RenderResources cache, DocumentPage page, String query, String cacheKey) {
        this.cache = cache;
        this.page = page;
        this.query = query;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void subscribe(CompletableEmitter isCancelled) {
        String pageKey = "" + this.page.pageNumber;
        List<PageTextBlock> pageTextBlocks;
        synchronized (this.cache.textBlockCache) {
            pageTextBlocks = this.cache.textBlockCache.get(pageKey);
        }
        if (isCancelled.isDisposed()) {
            return;
        }

        // An empty list stored by an earlier run counts as a hit, so the file work is skipped for
        // that page.
        if(pageTextBlocks == null) {
            // look for *.words.xml in local index folder
            File indexFolder = new File(this.page.document.getLibraryItem().getBaseDir(true), "index");
            File tempHighlightDirectory = StorageUtils.getSubDirectory("temp/index_word_highlight");
            File highlightFile = new File(tempHighlightDirectory, String.format(Locale.US, "%s_p%d.words.xml",
                    this.page.document.getLibraryItem().getIssueId(), this.page.pageNumber));

            // Extraction runs only while the file is missing from the temp folder, so later misses
            // for the same issue and page reuse it; a failure is only logged.
            if (indexFolder.exists() && indexFolder.length() != 0 && !highlightFile.exists()) {
                try {
                    // if not - extract it from the index archive into temp/index_word_highlight
                    ArrayList<String> extractExclude = new ArrayList<>();
                    // This name is the file read back below, e.g. issue "abc" and page 3 give
                    // "abc_p3.words.xml".
                    extractExclude.add(highlightFile.getName());
                    ZipExtractor.extract(indexFolder, highlightFile.getParentFile(), extractExclude);
                } catch (Throwable ex) {
                    Timber.e(ex);
                }
            }

            if (isCancelled.isDisposed()) {
                return;
            }

            // A list is cached even when the file is absent or parsing fails, so the lookup is not
            // retried; whatever the listeners added before an error stays in it.
            pageTextBlocks = new ArrayList<>();
            if (highlightFile.exists()) {
                BufferedInputStream stream = null;
                try {
                    stream = new BufferedInputStream(new FileInputStream(highlightFile));
                    RootElement root = new RootElement("words");
                    root.getChild("word").setStartElementListener(new TextElementListener(pageTextBlocks));		// a <word> starts a new text block
                    root.getChild("word").getChild("rect").setStartElementListener(new RectElementListener(pageTextBlocks));		// a <rect> belongs to the current text block
                    Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
                } catch (Throwable e) {
                    Timber.e(e);
                } finally {
                    ZipExtractor.closeQuietly(stream);
                }
            }
            // Lookup and store take the lock separately, so two tasks on one page can both parse;
            // the later put wins.
            synchronized (this.cache.textBlockCache) {
                this.cache.textBlockCache.put(pageKey, pageTextBlocks);
            }
        }

        if (isCancelled.isDisposed()) {
            return;
        }

        List<RectF> pageTextHighlights = new ArrayList<>();
        TextBlocks: for(PageTextBlock textBlock : pageTextBlocks) {
            if (isCancelled.isDisposed()) {
                return;
            }
            if (textBlock.text == null || textBlock.text.length() == 0 || textBlock.rects.isEmpty())
                continue;

            // A block qualifies if any space-separated query word occurs anywhere in its text,
            // ignoring case.
            String[] words = query.toLowerCase().split(" ");
            for (String word : words) {
                if (textBlock.text.toLowerCase().contains(word)) {
                    // collect highlight rects for every query word found in this block
                    List<RectF> wordHighlights = new ArrayList<>();
                    // Once a block qualifies, every query term is located in it, not only the word
                    // that matched.
                    String[] searchTermWords = query.split(" ");
                    for (String term : searchTermWords) {
                        float searchTermWidth = PageTextBlock.TEXT_PAINT.measureText(term);
                        if (isCancelled.isDisposed()) {
                            break TextBlocks;
                        }
                        int searchTermWidthPos = 0;
                        while (searchTermWidthPos != -1) {
                            // Restarting one past the last hit also finds overlapping hits: "aa"
                            // in "aaa" matches at 0 and 1.
                            searchTermWidthPos = textBlock.text.toLowerCase().indexOf(term.toLowerCase(), searchTermWidthPos);
                            if (searchTermWidthPos == -1 || isCancelled.isDisposed()) {
                                break;
                            }

                            // For text "the red car" and term "Red", the hit is at 4. The slice
                            // starts at rect.left plus the painted width of "the " times scale,
                            // and is as wide as "Red" times scale. One slice is made for each rect
                            // of the block.
                            float searchTermWidthOffset = PageTextBlock.TEXT_PAINT.measureText(textBlock.text, 0, searchTermWidthPos);
                            for (Rect rect : textBlock.rects) {
                                RectF rectHighlight = new RectF();
                                rectHighlight.left = rect.left + (searchTermWidthOffset * textBlock.scale);
                                rectHighlight.top = rect.top;
                                rectHighlight.bottom = rect.bottom;
                                rectHighlight.right = rectHighlight.left + (searchTermWidth * textBlock.scale);
                                wordHighlights.add(rectHighlight);
                            }
                            searchTermWidthPos++;
                        }
                    }
                    pageTextHighlights.addAll(wordHighlights);
                    // Leaving after the first matching word adds a block's slices once, not once
                    // per query word.
                    break;
                }
            }
        }
        // A break out of TextBlocks on disposal lands here and returns before the partial list is
        // cached.
        if (isCancelled.isDisposed()) {
            return;
        }
        synchronized (this.cache.highlightCache) {
            this.cache.highlightCache.put(this.cacheKey, pageTextHighlights);
        }
        isCancelled.onComplete();
    }
}

package model;

/**
 * A cover page of cover mode: the blank half-spread shown before the first page (number 0) or
 * after the last one (number count + 1). It has no articles and draws nothing.
 */
public class CoverPage extends DocumentPage {

    public CoverPage(Issue document, int number) {
        super(number);
        this.document = document;
    }

    @Override
    public boolean isFirst() {
        return number <= 0;
    }

    @Override
    public boolean isLast() {
        return number > 0;
    }
}

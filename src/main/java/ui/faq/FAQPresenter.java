package ui.faq;

/**
 * Holds only the view, which FAQFragment sets when its view is created and clears in onDestroy.
 */
public class FAQPresenter {

    public FAQView view;
}

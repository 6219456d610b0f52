package ui.faq;

/**
 * Has no methods; FAQFragment implements it so that FAQPresenter can hold the fragment as its
 * view.
 */
public interface FAQView {

}

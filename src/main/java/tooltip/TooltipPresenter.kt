package tooltip

/** The reader's name for the tips popup presenter. */
typealias TooltipPresenter = app.tooltips.TooltipPresenterBase

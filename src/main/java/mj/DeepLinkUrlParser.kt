package mj

import com.evsanor.pressreader.android.deeplinking.DeepLinking

/**
 * Parses the deep-link URLs a deep-link handler receives (as DeepLinking reads them); the app
 * graph makes a new one for each handler.
 */
class DeepLinkUrlParser : DeepLinking()

package base

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities. */
open class BaseActivity : AppCompatActivity()

package accountnav

import app.navigation.NavigationController

/** Opens the screens of the account settings menu through the app's navigation controller. */
class SettingsNavigator(val navigationController: NavigationController)

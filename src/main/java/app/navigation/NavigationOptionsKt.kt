/*
 * Runs the lambda on a fresh NavOptionsBuilder, then returns its built result.
 */
package app.navigation

fun navigationOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavigationOptions {
    val builder = NavOptionsBuilder()

    optionsBuilder.invoke(builder)

    return builder.build()
}

/*
 * Each get() call returns a new OptionModelMapper. The provider itself is one shared instance,
 * created lazily through the nested holder class on the first getInstance() call.
 */
package app.factory.options;

public final class OptionsFactoryProvider implements javax.inject.Provider {
  @Override
  public OptionModelMapper get() {
    return newOptionsFactory();
  }

  public static OptionsFactoryProvider getInstance() {
    return Holder.instance;
  }

  public static OptionModelMapper newOptionsFactory() {
    return new OptionModelMapper();
  }

  private static final class Holder {
    private static final OptionsFactoryProvider instance = new OptionsFactoryProvider();
  }
}

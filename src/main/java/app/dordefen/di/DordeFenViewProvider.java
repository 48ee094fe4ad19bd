package app.dordefen.di;

import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenView;

/**
 * Supplies the DordeFenView that the module already holds, via the module's getView().
 */
public final class DordeFenViewProvider implements g.a.a<DordeFenView> {
  private final DordeFenModule component;

  public DordeFenViewProvider(DordeFenModule component) {
    this.component = component;
  }

  public static DordeFenViewProvider create(DordeFenModule component) {
    return new DordeFenViewProvider(component);
  }

  /**
   * Reads the view from the module on every call; nothing is stored in this class.
   */
  public static DordeFenView provideView(DordeFenModule instance) {
    return e.a.b.d(instance.getView());
  }

  @Override
  public DordeFenView get() {
    return provideView(component);
  }
}

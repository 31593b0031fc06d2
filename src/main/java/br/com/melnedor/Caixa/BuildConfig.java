package br.com.melnedor.Caixa;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.melnedor.Caixa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "minApi23Producao";
  public static final int VERSION_CODE = 81;
  public static final String VERSION_NAME = "3.4.16";
  // Fields from product flavor: minApi23
  public static final String FLAVOR_api = "minApi23";
  // Fields from product flavor: producao
  public static final String FLAVOR_ambiente = "producao";
  public static final boolean PRODUCAO = true;
}

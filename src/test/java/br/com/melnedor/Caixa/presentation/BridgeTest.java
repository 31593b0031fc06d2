package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.fileChooser;
import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.LoginScreens.message;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.contacts.domain.model.ContactDTO;
import br.com.melnedor.Caixa.contacts.domain.model.InvalidKeyException;
import br.com.melnedor.Caixa.contacts.presentation.ui.ContactsActivity_;
import br.com.melnedor.Caixa.contacts.presentation.ui.UserProfileActivity_;
import br.com.melnedor.Caixa.data.local.RatingSharedPreference;
import br.com.melnedor.Caixa.payments.presentation.SharedBarCodeActivity_;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The page's bridge ("Android") for files, outside actions, contact keys and secure mode. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends OnTheStandIn {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // storage as a device lays it out (the app's files under the external root), and the file
        // provider's roots of this test's folders, not an earlier test's
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        forgetRating();
    }

    /** The rating preferences' single instance keeps the first test's context: each test has its own. */
    @After
    public void forgetRating() {
        ReflectionHelpers.setStaticField(RatingSharedPreference.class, "ratingSharedPreference", null);
    }

    @Test
    public void savedFileOpensAndItsErrorsShowTheirDialogs() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        page(main, "abrirComprovante", "recibo", Base64.encodeToString("%PDF recibo".getBytes(), Base64.DEFAULT));
        File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "recibo.pdf");
        assertEquals("%PDF recibo", new String(Files.readAllBytes(saved.toPath())));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("br.com.melnedor.Caixa.fileprovider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/Download/recibo.pdf"));

        page(main, "salvarArquivo", "extrato", "pdf", "AAAAA");
        assertEquals("Não foi possível salvar o arquivo.", message());
        shadowOf(app).checkActivities(true);
        page(main, "salvarArquivo", "extrato", "xyz", "AAAA");
        assertEquals("Não foi possível abrir o arquivo.", message());
        shadowOf(app).checkActivities(false);

        // before Android 10 the shared downloads need the storage permission (101) first
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            page(main, "salvarArquivo", "boleto", "pdf", "AAAA");
            assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
            File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "boleto.pdf");
            assertFalse(shared.exists());
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            main.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(3, shared.length());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void fileChooserAndCameraAnswerThePage() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        WebView webView = main.findViewById(R.id.webview);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> page = uris -> chosen[0] = uris;

        chrome.onShowFileChooser(webView, page, fileChooser(null, false, "image/*"));
        assertEquals(3301, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(3301, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/foto/1")));
        assertEquals("content://media/foto/1", chosen[0][0].toString());

        chrome.onShowFileChooser(webView, page, fileChooser(null, true, "image/*"));
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(photo, chosen[0][0]);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // a cancelled chooser answers no file
        chrome.onShowFileChooser(webView, page, fileChooser(null, false, "image/*"));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);

        // the page's getUserMedia: the camera permission (3302) first
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        String[][] granted = new String[1][];
        chrome.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(server.getUrl()); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { }
        });
        assertEquals(3302, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(granted[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(3302, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0][0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedFileOpensItsBoletoPayment() throws Exception {
        ActivityController<MainActivity> controller = home(login("joao.souza", "654321"));
        MainActivity main = controller.get();
        byte[] image = Files.readAllBytes(Paths.get("src/test/resources/boleto-itf.png"));
        page(main, "salvarArquivo", "boleto", "png", Base64.encodeToString(image, Base64.NO_WRAP));
        page(main, "scanLocalFile", Environment.DIRECTORY_DOWNLOADS, "boleto.png");
        IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4857, scan.requestCode);
        SharedBarCodeActivity_ reader = Robolectric.buildActivity(SharedBarCodeActivity_.class, scan.intent).setup().get();
        Intent scanned = shadowOf(reader).getNextStartedActivity();
        assertEquals("gov.br.caixa.internetbanking://scanned", scanned.getDataString());
        assertEquals("128", scanned.getStringExtra("EXTRA_SCANNED_TYPE"));
        controller.pause().newIntent(scanned).resume();
        waitForLoaded(main, server.getUrl() + "/sinbc/nb/home#!/sinbc-pagamentos/nb/boleto?codigo=23791949700000150000000401234567891012345678");

        // scanFileInStorage names no file ("default"): nothing to read
        page(main, "scanFileInStorage", Environment.DIRECTORY_DOWNLOADS, "boleto.png");
        reader = Robolectric.buildActivity(SharedBarCodeActivity_.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Não foi possível ler um código de barras neste arquivo.", message());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertTrue(reader.isFinishing());
    }

    @Test
    public void outsideActionsLeaveTheAppOrAnswerThePage() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        page(main, "abrirURLExternamente", "https://www.bank.example/tarifas");
        assertEquals("https://www.bank.example/tarifas", shadowOf(main).getNextStartedActivity().getDataString());
        page(main, "compartilharTexto", "Comprovante", "Pix de R$ 10,00");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Pix de R$ 10,00", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        page(main, "openWhatsApp", "5561999991234", "Olá");
        assertEquals("https://wa.me/5561999991234?text=Ol%C3%A1", shadowOf(main).getNextStartedActivity().getDataString());

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("c", "it's"));
        page(main, "getTextFromClipBoard", "colar");
        assertEquals("javascript:colar('it\\'s');", loaded(main));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        page(main, "hasCamera", "camera");
        assertEquals("javascript:camera('yes');", loaded(main));
        page(main, "reload");
        assertEquals(1, shadowOf((WebView) main.findViewById(R.id.webview)).getReloadInvocations());

        page(main, "ativaCompartilhamento", true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shareButton).getVisibility());
        page(main, "ativaCompartilhamento", false);
        assertEquals(View.GONE, main.findViewById(R.id.shareButton).getVisibility());

        // the review request: the store's page, then not again for 30 days
        page(main, "avaliaAPP", true);
        assertEquals("market://details?id=br.com.melnedor.Caixa", shadowOf(main).getNextStartedActivity().getDataString());
        page(main, "avaliaAPP", true);
        assertNull(shadowOf(main).getNextStartedActivity());

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_menu);
        waitFor(() -> showing(main, "menu-fragment"));
        // the page's calls come on the WebView's own thread, not the main one
        Object android = shadowOf((WebView) main.findViewById(R.id.webview)).getJavascriptInterface("Android");
        Method alert = android.getClass().getMethod("alertaHorario", String.class);
        alert.setAccessible(true);
        ExecutorService bridge = Executors.newSingleThreadExecutor();
        bridge.submit(() -> alert.invoke(android, "Pix noturno até R$ 1.000,00")).get();
        bridge.shutdown();
        ShadowLooper.idleMainLooper();
        assertEquals("Pix noturno até R$ 1.000,00", message());
        waitFor(() -> showing(main, "home-fragment"));
        page(main, "logoff");
        assertTrue(main.isFinishing());
    }

    @Test
    public void secureModeHidesTheWindow() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        page(main, "setSecureModeOn");
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        page(main, "setSecureModeOff");
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** The phone's contacts as Android's provider answers a picked contact's entities (/contacts/7/entities). */
    public static class PhoneContacts extends ContentProvider {
        private static Object[] row(String[] projection, String type, String value) {
            Map<String, String> row = Map.of(ContactsContract.Contacts.Entity.DISPLAY_NAME, "Ana D'Ávila",
                    ContactsContract.Contacts.Entity.MIMETYPE, type, ContactsContract.Contacts.Entity.DATA1, value);
            return Arrays.stream(projection).map(row::get).toArray();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.equals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7/entities"))) {
                rows.addRow(row(projection, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "ana@example.com"));
                rows.addRow(row(projection, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "ana@"));
                rows.addRow(row(projection, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ana"));
                rows.addRow(row(projection, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "(61) 99999-1234"));
            }
            return rows;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactAndAccountKeysComeBackAsJson() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        page(main, "getKeyFromContact", "chave");
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4001, open.requestCode);
        ContactsActivity_ contacts = Robolectric.buildActivity(ContactsActivity_.class, open.intent).setup().get();
        IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        shadowOf(contacts).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        View screen = contacts.getWindow().getDecorView();
        waitFor(() -> withText(screen, "ana@example.com") != null);
        // phones first, then e-mails; a key its validator refuses is not answered
        android.view.ViewGroup root = contacts.findViewById(R.id.rootView);
        assertEquals("Ana D'Ávila", ((android.widget.TextView) root.getChildAt(1)).getText().toString());
        assertEquals("(61) 99999-1234", ((android.widget.TextView) root.getChildAt(2)).getText().toString());
        click(screen, "ana@");
        assertEquals("Formato inválido", ShadowToast.getTextOfLatestToast());
        assertFalse(contacts.isFinishing());
        click(screen, "ana@example.com");
        shadowOf(main).receiveResult(open.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("javascript:chave('{\"name\":\"Ana D\\'Ávila\",\"key\":\"ana@example.com\",\"keyType\":\"email\"}');", loaded(main));

        page(main, "getKeyFromUserAccount", "conta");
        open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5001, open.requestCode);
        UserProfileActivity_ profile = Robolectric.buildActivity(UserProfileActivity_.class, open.intent).setup().get();
        IntentForResult account = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(account.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "+55 61 99999-1234"));
        shadowOf(main).receiveResult(open.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals("javascript:conta('{\"name\":\"joao.souza\",\"key\":\"+55 61 99999-1234\",\"keyType\":\"telefone\"}');", loaded(main));
    }

    @Test
    public void contactKeysAreCheckedByTheirType() {
        assertEquals("email", new ContactDTO("Ana", "ana@example.com", "email").getKeyType());
        assertEquals("telefone", new ContactDTO("Ana", "+55 (61) 99999-1234", "telefone").getKeyType());
        for (String[] key : new String[][]{{"ana@", "email"}, {"99999-1234", "telefone"}, {"ana@example.com", "telefone"},
                {"ana@example.com", "EMAIL"}, {"6199999123", "pix"}}) {
            try {
                new ContactDTO("Ana", key[0], key[1]);
                fail(key[0] + " " + key[1]);
            } catch (Exception e) {
                assertTrue(e instanceof InvalidKeyException);
            }
        }
    }
}

/*
 * Decides, for one scanned BLE device, whether and how it becomes a robot scan result.
 * BleScanner.cachedNames is shared state: once a name is in it, every later result for that name
 * maps to a never-emitting observable. With no serial, short PWS-style names are answered locally
 * at once. Other names must pass a name check; then an uncached name is cached and looked up on
 * the server, with the query built from the name's length and content.
 */
package app.scan;

import com.cymeria.app.data.remote.server.CymeriaApi;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.SearchNearbyRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableNever;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps one BLE scan result to an Observable. The result is a local result for PWS names, a server
 * serial lookup, or Observable.never().
 */
public final class ScanDeviceFunction implements Function {
    /**
     * Serial being looked for; null enables the robot-name shape test, while null or empty enables
     * the two local PWS branches.
     */
    public final String serial;

    public ScanDeviceFunction(String serial) {
        this.serial = serial;
    }

    @Override
    public final Object apply(Object o) {
        String serial = this.serial;
        com.polidea.rxandroidble2.scan.ScanResult scannedDevice = (com.polidea.rxandroidble2.scan.ScanResult) o;
        if (serial == null || serial.length() == 0) {
            BleScanner scanner = BleScanner.INSTANCE;
            // matches() needs the whole name to fit, so only six-character names such as "M1_PWS"
            // or "m7_pws" pass; a name already cached falls through to the checks below.
            if ((scannedDevice.getBleDevice().getName() == null ? false
                    : Pattern.compile("^[M m][A-Za-z0-9]_(PWS|pws)").matcher(scannedDevice.getBleDevice().getName()).matches())
                    && !kotlin.collections.CollectionsKt.contains(BleScanner.cachedNames, scannedDevice.getBleDevice().getName())) {
                // The name is cached before the result is emitted, so later scans of the same
                // device end on a never-emitting path further down.
                ArrayList<String> scannedNames = BleScanner.cachedNames;
                String name = scannedDevice.getBleDevice().getName();
                Intrinsics.checkNotNull(name);
                scannedNames.add(name);
                // The second argument is "-99" here and "-100" in the IoT_PWS branch below, which
                // tells the two local cases apart.
                return Observable.just(scanner.createBleRobotScanResult(scannedDevice, "-99"));
            }
        }
        if (serial == null || serial.length() == 0) {
            BleScanner scanner = BleScanner.INSTANCE;
            // Exact, case-sensitive match on IoT_PWS; otherwise handled like the pattern branch
            // above.
            if ((scannedDevice.getBleDevice().getName() == null ? false
                    : Intrinsics.areEqual(scannedDevice.getBleDevice().getName(), "IoT_PWS"))
                    && !kotlin.collections.CollectionsKt.contains(BleScanner.cachedNames, scannedDevice.getBleDevice().getName())) {
                ArrayList<String> scannedNames = BleScanner.cachedNames;
                String name = scannedDevice.getBleDevice().getName();
                Intrinsics.checkNotNull(name);
                scannedNames.add(name);
                return Observable.just(scanner.createBleRobotScanResult(scannedDevice, "-100"));
            }
        }
        // Breaking out of this block skips the allow-list test and goes straight to the cache
        // check.
        checkName: {
            if (serial == null) {
                // Without a serial, accept names shaped like a robot name:
                // a leading letter, a digit third, at least seven characters and no spaces.
                boolean looksLikeRobot;
                if (scannedDevice.getBleDevice().getBluetoothDevice().getAddress() != null && scannedDevice.getBleDevice().getName() != null) {
                    String name = scannedDevice.getBleDevice().getName();
                    Intrinsics.checkNotNull(name);
                    if (Character.isLetter(name.charAt(0))) {
                        String lengthName = scannedDevice.getBleDevice().getName();
                        Integer length;
                        if (lengthName == null) {
                            length = null;
                        } else {
                            length = lengthName.length();
                        }
                        Intrinsics.checkNotNull(length);
                        // Length is tested before charAt(2), so index 2 is in range; for example
                        // "R1234AB" passes every test.
                        if (length.intValue() >= 7) {
                            String digitName = scannedDevice.getBleDevice().getName();
                            Intrinsics.checkNotNull(digitName);
                            if (Character.isDigit(digitName.charAt(2))) {
                                String spaceName = scannedDevice.getBleDevice().getName();
                                Intrinsics.checkNotNull(spaceName);
                                looksLikeRobot = !kotlin.text.StringsKt.contains(spaceName, " ", false);
                            } else {
                                looksLikeRobot = false;
                            }
                        } else {
                            looksLikeRobot = false;
                        }
                    } else {
                        looksLikeRobot = false;
                    }
                } else {
                    looksLikeRobot = false;
                }
                if (looksLikeRobot) {
                    break checkName;
                }
            }
            // Reached when serial is non-null or the name failed the shape test. The device goes
            // on only if DeviceNames allows its name or the name equals serial exactly; otherwise
            // the returned observable never emits.
            if (!DeviceNames.isAllowed(scannedDevice.getBleDevice().getName())
                    && (scannedDevice.getBleDevice().getName() == null || !Intrinsics.areEqual(scannedDevice.getBleDevice().getName(), serial))) {
                return Observable.never();
            }
        }
        LogUtils.logInfo(BleScanner.INSTANCE, Intrinsics.stringPlus("scannedDevice.bleDevice.name : ", scannedDevice.getBleDevice().getName()));
        ArrayList<String> scannedNames = BleScanner.cachedNames;
        String name = scannedDevice.getBleDevice().getName();
        Intrinsics.checkNotNull(name);
        Observable result;
        // A cached name maps to the never observable, which keeps each name to a single server
        // lookup.
        if (scannedNames.contains(name)) {
            result = ObservableNever.INSTANCE;
        } else {
            // Caching before the request also drops results for this name that arrive while the
            // lookup is still running.
            ArrayList<String> names = BleScanner.cachedNames;
            String addedName = scannedDevice.getBleDevice().getName();
            Intrinsics.checkNotNull(addedName);
            names.add(addedName);
            String deviceName = scannedDevice.getBleDevice().getName();
            Pair<String, String> searchPair;
            if (deviceName == null) {
                searchPair = new Pair<>("", "");
            } else if (deviceName.length() < 12) {
                if (kotlin.text.StringsKt.contains(deviceName, "_PWS", false)) {
                    searchPair = new Pair<>(deviceName, "IOT");
                } else {
                    searchPair = new Pair<>("", "IOT");
                }
            } else {
                // Decode the hex-encoded device name into a serial; an invalid name leaves it empty.
                String decoded = "";
                try {
                    // Twelve or more characters are read as six two-digit hex fields, and anything
                    // after the twelfth is ignored. Example "110514123132": 0x11=17 is above 9, so
                    // it becomes (char)(17+48)='A'; 0x05 gives "05" after padding; 0x14 gives
                    // "20"; 0x12+48=66 is 'B'; 0x31 and 0x32 become the characters '1' and '2'.
                    // The result is "A0520B12".
                    String part1 = deviceName.substring(0, 2);
                    String part2 = deviceName.substring(2, 4);
                    String part3 = deviceName.substring(4, 6);
                    String part4 = deviceName.substring(6, 8);
                    String part5 = deviceName.substring(8, 10);
                    String part6 = deviceName.substring(10, 12);
                    Integer part1Int = Integer.valueOf(part1, 16);
                    String first = part1Int.intValue() <= 9 ? String.valueOf(part1Int)
                            : String.valueOf((char) (part1Int.intValue() + 48));
                    String second = String.valueOf(Integer.valueOf(part2, 16));
                    String secondPadded = second.length() == 1 ? Intrinsics.stringPlus("0", second) : second;
                    String third = String.valueOf(Integer.valueOf(part3, 16));
                    String thirdPadded = third.length() == 1 ? Intrinsics.stringPlus("0", third) : third;
                    int charCode = Integer.valueOf(part4, 16).intValue() + 48;
                    // A fourth field that lands outside A-Z and 0-9 after adding 48 contributes
                    // nothing instead of failing.
                    String letter = !(65 <= charCode && charCode <= 90) && !(48 <= charCode && charCode <= 57) ? ""
                            : String.valueOf((char) charCode);
                    Integer part5Int = Integer.valueOf(part5, 16);
                    Integer part6Int = Integer.valueOf(part6, 16);
                    String suffix = "" + (char) part5Int.intValue() + (char) part6Int.intValue();
                    decoded = first + secondPadded + thirdPadded + letter + suffix;
                } catch (Exception ignored) {}
                searchPair = new Pair<>(decoded, "BLE");
            }
            String searchName;
            // An empty first value means no serial was derived, so the raw device name is sent
            // instead.
            if (Intrinsics.areEqual(searchPair.getFirst(), "")) {
                searchName = scannedDevice.getBleDevice().getName();
            } else {
                searchName = searchPair.getFirst();
            }
            CymeriaApi api = RemoteDataSource.Companion.getInstance().getCymeriaApi();
            Intrinsics.checkNotNull(api);
            // The lookup runs on the io scheduler, and RobotStatusFilter can drop the reply.
            // doOnError only observes, so errors still reach whoever subscribes.
            result = api.getSerialDetailsByMU(new SearchNearbyRequest(searchName, searchPair.getSecond())).subscribeOn(Schedulers.io())
                    .filter(RobotStatusFilter.INSTANCE).map(new ScannedRobotFunction(searchName, scannedDevice))
                    .doOnError(ScanErrorConsumer.INSTANCE);
        }
        return result;
    }
}

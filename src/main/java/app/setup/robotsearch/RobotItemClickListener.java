/*
 * Routes a tap on one scan result row to the next setup step. It reaches the presenter through the
 * adapter's fragmentRef and does nothing once the presenter's view is detached. Otherwise it hides
 * the loader, then branches on whether getPelroZa() is present, then on the integer status or the
 * result's type string. The outcomes are the QR scanner, the free motor unit screen, the BLE scan
 * screen after caching the result, the power supply screen, or the wrong robot activity.
 */
package app.setup.robotsearch;

import android.os.Bundle;
import android.view.View;

import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.setup.SetupHost;
import app.robot.connect.BleScanFragment;
import app.setup.robot.lookup.FreeMotorUnitFragment;
import app.ui.powersupply.PowerSupplyFragment;
import app.setup.scanqr.ScanQrFragment;

import app.scan.LogUtils;

public final class RobotItemClickListener implements View.OnClickListener {
    public final RobotListAdapter adapter;
    public final BleRobotScanResult scanResult;

    public RobotItemClickListener(RobotListAdapter adapter, BleRobotScanResult scanResult) {
        this.adapter = adapter;
        this.scanResult = scanResult;
    }

    @Override
    public final void onClick(View v) {
        RobotListAdapter this$0 = this.adapter;
        BleRobotScanResult scanResult = this.scanResult;

        // The casts assume the presenter is a SearchPresenterImpl and its view a
        // RobotSearchFragment, as RobotSearchFragment.onViewCreated sets them.
        SearchPresenterImpl presenter = (SearchPresenterImpl) this$0.fragmentRef.fragment.presenter;
        SearchView view = presenter.view;
        if (view != null) {

            ((RobotSearchFragment) view).showLoader(false);
            int status = scanResult.getStatus();

            // With getPelroZa() present, status -999 skips the switch and goes straight to the
            // wrong robot screen below. Statuses -6, -5, -3 and -2 break out of the switch to that
            // same call.
            if (scanResult.getPelroZa() != null) {
                if (status != -999) {
                    switch (status) {
                        case -101:
                            // The tap goes to the QR scanner, flagged is_robot_not_recognized,
                            // only when serial, part name and app store are all empty strings. Any
                            // one non-empty value sends it to the free motor unit screen instead.
                            // These getters must not return null here, because equals is called on
                            // them.
                            if (scanResult.getPelroZa().getData().getSerial().equals("") && scanResult.getPelroZa().getData().getPartName().equals("") && scanResult.getPelroZa().getData().getAppStore().equals("")) {

                                /// send to qr scanner
                                RobotSearchFragment qrFragment = (RobotSearchFragment) view;
                                if (qrFragment.host != null) {
                                    LogUtils.logInfo(qrFragment, "@@ navigate qr scanner");
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("is_robot_not_recognized", true);
                                    bundle.putParcelable("robot", scanResult);
                                    qrFragment.host.navigate(ScanQrFragment.class, true, true, bundle);
                                }
                                return;
                            }

                            ///send to freeMotorUnit screen

                            RobotSearchFragment motorFragment = (RobotSearchFragment) view;
                            if (motorFragment.host != null) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("robot", scanResult);
                                motorFragment.host.navigate(FreeMotorUnitFragment.class, false, false, bundle);
                            }
                            return;

                        case -6:
                        case -5:
                        case -3:
                        case -2:
                            break;

                        // Status 1 writes the response, RSSI and device address into the robot
                        // cache before opening the BLE scan screen.
                        case 1:
                            RobotRepository.getInstance().getRobotCache().insertRobotResponse(scanResult.getPelroZa());
                            RobotRepository.getInstance().getRobotCache().setCurrentRSSI(scanResult.getRssi());
                            RobotRepository.getInstance().getRobotCache().setBluetoothDeviceAddress(scanResult.getBluetoothDevice().getAddress());
                            SetupHost host = ((RobotSearchFragment) view).host;
                            if (host != null) {
                                host.openScreen(BleScanFragment.class);
                            }
                            return;

                        // Any other status leaves the screen as it is, apart from the loader,
                        // which is already hidden.
                        default:
                            return;
                    }
                }
                String type = scanResult.getType();
                ((RobotSearchFragment) view).openWrongRobotScreen(status, scanResult.getPelroZa().getData(), type);
                return;
            }


            // Without getPelroZa(), the type string decides. Switching on it throws
            // NullPointerException if getType() returns null, and any type other than the two
            // below does nothing.
            switch (scanResult.getType()) {
                // Passes null robot data, so the wrong robot screen gets only the status and the
                // type.
                case "Ble pws":

                    RobotRepository.getInstance().getRobotCache().setCurrentRSSI(scanResult.getRssi());

                    String type = scanResult.getType();
                    ((RobotSearchFragment) view).openWrongRobotScreen(status, null, type);
                    return;

                case "Iot pws":

                    String type1 = scanResult.getType();
                    RobotSearchFragment psuFragment = (RobotSearchFragment) view;
                    if (psuFragment.host != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", status);
                        bundle.putParcelable("robot", scanResult);
                        bundle.putString("type", type1);
                        psuFragment.host.navigate(PowerSupplyFragment.class, false, false, bundle);
                    }
                    return;

                default:
                    break;
            }
        }
    }
}

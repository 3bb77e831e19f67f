// Stand-in for the IAB Open Measurement service script that the OM SDK sessions load (a measurement
// service that is not part of the app); the OM SDK stand-in in stubs/ does not run it.
